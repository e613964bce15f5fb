package app.core;

/** Starts messages that quote a number. */
public final class MessageBuilder {
    /**
     * of(3, "Item ", " moved") builds "Item 3 moved", and callers may append more.
     */
    public static StringBuilder of(long number, String before, String after) {
        return new StringBuilder(before).append(number).append(after);
    }
}
