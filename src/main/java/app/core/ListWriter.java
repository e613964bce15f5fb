/*
 * Appends each line, in call order, to its public list.
 */
package app.core;

import java.util.ArrayList;

/** Writes lines into a list. */
public final class ListWriter {
    public final ArrayList<String> lines = new ArrayList<>();

    public void write(String line) {
        lines.add(line);
    }
}
