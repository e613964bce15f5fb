/*
 * Returns the shared ItemSerializer singleton as this type's KSerializer.
 */
package app.core;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}
