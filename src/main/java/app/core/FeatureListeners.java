/*
 * Forwards addItem to SheetDialogs.addItem unchanged.
 */
package app.core;

/** Another name for {@link SheetDialogs#addItem}. */
public final class FeatureListeners {
    private FeatureListeners() {}

    public static void addItem(FeatureContext featureContext, FlagListener flagListener) {
        SheetDialogs.addItem(featureContext, flagListener);
    }
}
