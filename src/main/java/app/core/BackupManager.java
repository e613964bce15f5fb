/*
 * Holds the action runner that backups go through, along with the kind and time of the last
 * backup.
 */
package app.core;

/** Makes the app's backups through its action runner, and keeps when the last one ran. */
public final class BackupManager {
    public final ActionRunner actionRunner;
    public int lastBackupKind;
    public long lastBackupTime;

    public BackupManager(ActionRunner actionRunner) {
        this.actionRunner = actionRunner;
    }
}
