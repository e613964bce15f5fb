package app.core;

import kotlin.jvm.functions.Function2;

/** A two-argument body, such as a suspend lambda that takes its receiver and a continuation. */
public interface ActionFunction extends Function2<Object, Object, Object> {
}
