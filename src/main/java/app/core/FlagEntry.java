/*
 * Both fields are Object and fixed at construction, so readers must cast them.
 */
package app.core;

/** One onboarding tip's bit in OnboardingFlags and its type. */
public final class FlagEntry {
    public final Object flag;
    public final Object type;

    public FlagEntry(Object flag, Object type) {
        this.flag = flag;
        this.type = type;
    }
}
