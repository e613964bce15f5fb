/*
 * kindOf(1) gives 0 and kindOf(3) gives 2; a kind of zero or below gives a negative case.
 */
package app.core;

/** Kinds as switch cases. */
public final class KindCases {
    private KindCases() {}

    /** The 0-based case of a kind counted from 1. */
    public static int kindOf(int kind) {
        return kind - 1;
    }
}
