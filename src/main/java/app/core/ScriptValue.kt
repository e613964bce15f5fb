/*
 * Wraps any value for scripts, null included. A ScriptReference stores its variable's name as that
 * value.
 */
package app.core

/** A value in a script. */
open class ScriptValue(val value: Any?) {
    /**
     * Kotlin's toString on a null receiver gives "null", so a null value does not throw here.
     */
    fun asString() = value.toString()

    companion object {
        @JvmField val TRUE = ScriptValue(true)
        @JvmField val FALSE = ScriptValue(false)
    }
}

/** A script value that names a variable: it evaluates to that variable's value in the scope. */
class ScriptReference(val name: String) : ScriptValue(name)
