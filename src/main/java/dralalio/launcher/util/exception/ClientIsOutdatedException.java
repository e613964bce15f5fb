package dralalio.launcher.util.exception;

/** This version of the app is too old for what it was given. */
public final class ClientIsOutdatedException extends Exception {
}
