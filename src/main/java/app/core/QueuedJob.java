/*
 * Pairs a shell command with the list of output lines it has produced, which grows as lines
 * arrive.
 */
package app.core;

import java.util.ArrayList;

/** A command waiting in a shell session's queue, and the output lines it gave. */
public final class QueuedJob {
    public final String command;
    public final ArrayList<String> output = new ArrayList<>();

    public QueuedJob(String command) {
        this.command = command;
    }
}
