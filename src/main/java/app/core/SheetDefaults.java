/*
 * One radio option and one standalone option are shared across a builder's tiles, and tile always
 * uses defaultOption.
 */
package app.core;

/** The selection a sheet's tiles take when their caller gives none. */
public final class SheetDefaults {
    public final SheetOption radioOption = new SheetOption(true);
    public final SheetOption defaultOption = new SheetOption(false);
}
