package app.core;

/** The settings of the app's sheets. */
public final class SheetConfigData {
}
