package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** A running shell process; its queued jobs run one at a time (DispatchRunnable 15). */
public final class ShellSession {
    /** Where shells are obtained and jobs run off the caller's thread. */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    public final ArrayDeque queue = new ArrayDeque();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition idle = lock.newCondition();
    public final Process process;
    public boolean running;

    public ShellSession(Process process) {
        this.process = process;
    }

    /** Sends the job's command to the shell. */
    public void execute(QueuedJob job) throws IOException {
        OutputStream in = process.getOutputStream();
        in.write((job.command + "\n").getBytes());
        in.flush();
    }
}
