/*
 * Records which kind of backup ran and when: running it stores the kind and the current wall-clock
 * time on the manager, and does nothing else.
 */
package app.core;

/** One backup of the given kind, run on the manager when its runner gets to it. */
public final class BackupTask implements Runnable {
    public final BackupManager manager;
    public final int kind;

    public BackupTask(BackupManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.lastBackupKind = kind;
        manager.lastBackupTime = System.currentTimeMillis();
    }
}
