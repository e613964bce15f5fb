/*
 * Wraps a shell process, writing commands to its stdin and reading replies from its stdout.
 * execute follows each command with an echoed marker and reads lines until that marker. Jobs on
 * one session must therefore run one at a time, or they would read each other's lines.
 */
package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** A running shell process; its queued jobs run one at a time (DispatchRunnable 15). */
public final class ShellSession {
    /** Where shells are obtained off the caller's thread. */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    /** Echoed after each command: it ends the command's output, on its own line or after an unended last line. */
    static final String END = "--shell-job-end--";
    public final ArrayDeque queue = new ArrayDeque();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition idle = lock.newCondition();
    public final Process process;
    private final BufferedReader output;
    public boolean running;

    public ShellSession(Process process) {
        this.process = process;
        // One reader serves the whole life of the process, so lines it has buffered past one job's
        // marker stay for the next job.
        this.output = new BufferedReader(new InputStreamReader(process.getInputStream()));
    }

    /** Sends the job's command to the shell and reads its output lines into the job. */
    public void execute(QueuedJob job) throws IOException {
        OutputStream in = process.getOutputStream();
        // The newline ends the command, so the echo runs as a separate command after it.
        in.write((job.command + "\necho " + END + "\n").getBytes());
        in.flush();
        for (String line; (line = output.readLine()) != null; job.output.add(line)) {
            if (line.endsWith(END)) {
                // Output without a final newline puts the marker on its last line, so
                // "done--shell-job-end--" adds "done".
                if (line.length() > END.length()) job.output.add(line.substring(0, line.length() - END.length()));
                return;
            }
        }
        // readLine gave null, meaning stdout closed before the marker, for example because the
        // shell exited.
        throw new IOException("the shell ended");
    }
}
