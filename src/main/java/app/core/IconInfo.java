/*
 * An immutable value describing one resolved icon-pack drawable, which IconPackRef.resolve
 * returns. Every field is stored exactly as passed in, and Companion is one shared instance
 * created with the class.
 */
package app.core;

/** An icon pack's drawable: the pack's resources, the drawable's name and id, and the component it is for. */
public final class IconInfo implements ResolvedResource {
    public static final CompanionType Companion = new CompanionType();
    public final ResourcesHolder resources;
    public final String name;
    public final int id;
    public final String packageName;
    public final String className;

    public IconInfo(ResourcesHolder resources, String name, int id, String packageName, String className) {
        this.resources = resources;
        this.name = name;
        this.id = id;
        this.packageName = packageName;
        this.className = className;
    }
}
