/*
 * Collections.emptyList() is immutable, so adding to empty throws UnsupportedOperationException.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class EmptyList {
    public static final List empty = Collections.emptyList();

    private EmptyList() {}
}
