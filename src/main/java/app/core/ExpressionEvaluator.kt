/*
 * A ScriptReference whose name is missing from scope.variables makes getValue throw
 * NoSuchElementException.
 */
package app.core

/** Evaluates script expressions: a reference to a variable of the scope gives its value, a plain value itself. */
class ExpressionEvaluator {
    fun evaluate(scope: ScriptScope, value: ScriptValue): ScriptValue =
        if (value is ScriptReference) scope.variables.getValue(value.name) else value
}
