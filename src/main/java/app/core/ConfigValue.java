/*
 * An immutable pair of source type and text, made by ConfigProvider.getValue.
 */
package app.core;

/** A stored setting's text and where it came from: type 0 is the built-in default, 2 a stored value. */
public final class ConfigValue {
    public final int type;
    public final String value;

    public ConfigValue(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
