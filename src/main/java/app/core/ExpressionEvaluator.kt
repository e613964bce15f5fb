package app.core

/** Evaluates script expressions; a plain value evaluates to itself. */
class ExpressionEvaluator {
    fun evaluate(scope: ScriptScope, value: ScriptValue) = value
}
