/*
 * Overrides nothing, so every read, skip and close goes to the InnerStream.
 */
package app.core;

import java.io.FilterInputStream;

/** Reads an InnerStream; closing closes it. */
public class WrappedStream extends FilterInputStream {
    public WrappedStream(InnerStream in) {
        super(in);
    }
}
