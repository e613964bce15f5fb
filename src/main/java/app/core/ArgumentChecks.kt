package app.core

/** Checks of the arguments a call was given. */
object ArgumentChecks {
    /** Fails unless the function [name] got exactly [count] arguments. */
    @JvmStatic
    fun requireCount(count: Int, name: String, args: List<*>) =
        require(args.size == count) { "$name expects $count argument(s), got ${args.size}" }

    /** Fails unless [condition] holds. */
    @JvmStatic
    fun check(condition: Boolean) = require(condition)
}
