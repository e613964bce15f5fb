/*
 * Receives both lists in one call once a selection is applied.
 */
package app.core;

import java.util.ArrayList;

/** Gets an applied selection: the ids and their items' keys. */
public interface SelectionListener {
    void onSelectionApplied(ArrayList ids, ArrayList keys);
}
