/*
 * Bundles seven handles into one holder: the constructor stores each argument in a public final
 * field, so callers read them directly and none can be reassigned after construction.
 */
package app.core;

public final class Dependencies {
    public final PrimaryHandle      primary;
    public final SecondaryHandle    secondary;
    public final TertiaryHandle     tertiary;
    public final QuaternaryHandle   quaternary;
    public final QuinaryHandle      quinary;
    public final SenaryHandle       senary;
    public final SeptenaryHandle    septenary;

    public Dependencies(
        PrimaryHandle      primary,
        SecondaryHandle    secondary,
        TertiaryHandle     tertiary,
        QuaternaryHandle   quaternary,
        QuinaryHandle      quinary,
        SenaryHandle       senary,
        SeptenaryHandle    septenary
    ) {
        // Arguments are stored as given with no null check, so a null handle stays null in its
        // field.
        this.primary     = primary;
        this.secondary   = secondary;
        this.tertiary    = tertiary;
        this.quaternary  = quaternary;
        this.quinary     = quinary;
        this.senary      = senary;
        this.septenary   = septenary;
    }
}
