/*
 * Appends each enqueued task to the tail of a deque, keeping arrival order.
 */
package app.core;

import java.util.ArrayDeque;

/** A task host that queues its tasks in order. */
public class BaseTaskHost implements TaskHost {
    public final ArrayDeque tasks = new ArrayDeque();

    public void enqueue(ScopeTask task) {
        tasks.add(task);
    }
}
