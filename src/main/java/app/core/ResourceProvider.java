package app.core;

/**
 * Gives the settings their shared resources. The static highlighted flag marks the settings entry
 * until the settings open.
 */
public class ResourceProvider {
    public static boolean highlighted;

    public static void setHighlighted(boolean highlighted) {
        ResourceProvider.highlighted = highlighted;
    }
}
