/*
 * Holds three untyped arguments and an OnboardingFlags, all final and set once. The class itself
 * registers nothing and reacts to nothing.
 */
package app.core;

/** Watches an OnboardingFlags with the arguments it was given. */
public final class FlagObserver {
    public final Object first;
    public final Object second;
    public final Object third;
    public final OnboardingFlags flags;

    public FlagObserver(Object first, Object second, Object third, OnboardingFlags flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
