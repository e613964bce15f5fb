package j$.util;

import java.util.TimeZone;

/**
 * Stand-in for the class that Android's build tools make from desugar_jdk_libs (the j$ package is
 * not shipped on Maven): on a JVM the platform TimeZone does the work.
 */
public final class DesugarTimeZone {
    private DesugarTimeZone() {}

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
