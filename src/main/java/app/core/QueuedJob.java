package app.core;

/** A command waiting in a shell session's queue. */
public final class QueuedJob {
    public final String command;

    public QueuedJob(String command) {
        this.command = command;
    }
}
