/*
 * The package-private constructor keeps new instances inside this package; toString prints
 * Kotlin's Unit text.
 */
package app.core;

/** The one value of a body that returns nothing. */
public class Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit UNIT = INSTANCE;

    Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
