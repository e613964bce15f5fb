package app.core;

import java.io.ByteArrayOutputStream;

/** Collects bytes in memory. */
public final class ByteSink extends ByteArrayOutputStream {
}
