/*
 * Base of callable script values. Its stored value is the string "function", so asString gives
 * that.
 */
package app.core

/** A script value that can be called. */
abstract class ScriptFunction : ScriptValue("function") {
    abstract fun call(scope: ScriptScope, args: List<ScriptValue>): ScriptValue
}
