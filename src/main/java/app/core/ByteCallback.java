/*
 * A read callback for ByteStream: the count arrives boxed, and only a positive count writes, from
 * offset 0, into the sink.
 */
package app.core;

/** Writes the bytes a ByteStream read into a sink. */
public final class ByteCallback implements ActionFunction {
    public final int kind;
    public final ByteSink sink;

    public ByteCallback(int kind, ByteSink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public Object invoke(Object bytes, Object count) {
        int n = ((Integer) count).intValue();
        if (n > 0) {
            sink.write((byte[]) bytes, 0, n);
        }
        return Unit.UNIT;
    }
}
