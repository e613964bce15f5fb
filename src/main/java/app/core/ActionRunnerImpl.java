/*
 * Defers actions until complete is called, then runs the backlog in order and every later action
 * immediately.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Holds actions until what they wait for is ready, then runs them in order; once ready, runs them at once. */
public final class ActionRunnerImpl implements ActionRunner {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean ready;

    public void observe(Runnable action) {
        if (ready) {
            action.run();
        } else {
            waiting.add(action);
        }
    }

    public void complete() {
        ready = true;
        // ready is set before the loop, so an action that calls observe during it runs at once
        // rather than joining the list.
        for (Runnable action : waiting) {
            action.run();
        }
        waiting.clear();
    }
}
