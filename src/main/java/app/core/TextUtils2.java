package app.core;

/** Kinds as switch cases. */
public final class TextUtils2 {
    private TextUtils2() {}

    /** The 0-based case of a kind counted from 1. */
    public static int kindOf(int kind) {
        return kind - 1;
    }
}
