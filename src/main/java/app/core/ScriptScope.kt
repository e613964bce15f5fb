package app.core

/** Where a script runs: the evaluator of its expressions. */
class ScriptScope(val evaluator: ExpressionEvaluator)
