/*
 * Runs tasks one at a time on the calling thread, using a queue and a running flag.
 */
package app.core;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one after another in the order they were queued. A task queued while another
 * runs waits until that one has finished.
 */
public final class QueuedActionRunner implements ActionRunner {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public void enqueue(Runnable task) {
        queue.add(task);
        // A task enqueued from inside a running task only joins the queue, and the loop below runs
        // it next, so tasks never nest.
        if (running) {
            return;
        }
        running = true;
        try {
            Runnable next;
            while ((next = queue.poll()) != null) {
                next.run();
            }
        } finally {
            // Reset even when a task throws; any tasks still in the queue then run on the next
            // enqueue.
            running = false;
        }
    }
}
