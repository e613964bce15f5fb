/*
 * Three untyped values, fixed at construction; any of them may be null.
 */
package app.core;

/** What OnboardingFlags hands on to its FlagObserver. */
public final class ObserverArgs {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObserverArgs(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
