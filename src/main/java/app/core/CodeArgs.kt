/*
 * Ignores both arguments and returns Unit at once, whatever the kind.
 */
package app.core

/** A bundled async body picked by [kind]; 22, the child of IconLoadingTask's default body, completes with no value. */
class CodeArgs(val kind: Int) : ActionFunction {
    override fun invoke(scope: Any?, completion: Any?): Any = Unit.INSTANCE
}
