package app.core;

import kotlin.jvm.functions.Function1;

/** A one-argument body. */
public interface OneArgFunction extends Function1<Object, Object> {
    /**
     * Only forwards to invoke, for callers that use this name.
     */
    default Object call(Object arg) {
        return invoke(arg);
    }
}
