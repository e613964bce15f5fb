/*
 * A separate object from Unit.INSTANCE, so == between them is false.
 */
package app.core;

/** Another name for {@link Unit}. */
public final class UnitResult extends Unit {
    public static final UnitResult INSTANCE = new UnitResult();
}
