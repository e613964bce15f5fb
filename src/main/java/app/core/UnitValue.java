/*
 * Its INSTANCE is distinct from Unit.INSTANCE and UnitResult.INSTANCE under ==.
 */
package app.core;

/** Another name for {@link Unit}. */
public final class UnitValue extends Unit {
    public static final UnitValue INSTANCE = new UnitValue();
}
