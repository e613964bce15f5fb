package app.core

/** Where a script runs: the evaluator of its expressions and the host that runs its tasks. */
class ScriptScope(val evaluator: ExpressionEvaluator, @JvmField val host: TaskHost)
