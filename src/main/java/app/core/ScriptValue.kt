package app.core

/** A value in a script. */
open class ScriptValue(val value: Any?) {
    fun asString() = value.toString()

    companion object {
        @JvmField val TRUE = ScriptValue(true)
        @JvmField val FALSE = ScriptValue(false)
    }
}
