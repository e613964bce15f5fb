/*
 * A Spacing whose integer value is set once at construction; DEFAULT uses 15.
 */
package app.core;

public final class FixedSpacing extends Spacing {
    public static final FixedSpacing DEFAULT = new FixedSpacing(15);

    public FixedSpacing(int value) {
        super(value);
    }
}
