/*
 * Chooses its work by kind alone. Every kind except 19 returns Unit.UNIT without reading value.
 */
package app.core;

/** Small one-argument bodies: kind 19 writes a byte as two hex digits; kinds 0 and 21 leave their view as it is. */
public final class SizedFunction implements OneArgFunction {
    public final int kind;

    public SizedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 19) {
            // Prints the byte unsigned in two digits: 10 gives "0a" and -1 gives "ff".
            return String.format("%02x", (Byte) value);
        }
        return Unit.UNIT;
    }
}
