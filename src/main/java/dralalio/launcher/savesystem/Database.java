package dralalio.launcher.savesystem;

/** The app's item database. */
public class Database {
}
