package app.core;

import kotlin.jvm.functions.Function3;

/** A three-argument body: a suspend lambda with two arguments and its continuation. */
public interface SuspendFunction3 extends Function3<Object, Object, Object, Object> {
}
