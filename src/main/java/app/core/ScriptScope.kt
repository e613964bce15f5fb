package app.core

/** Where a script runs: the evaluator of its expressions, the host that runs its tasks and its variables. */
class ScriptScope @JvmOverloads constructor(
    val evaluator: ExpressionEvaluator,
    @JvmField val host: TaskHost,
    val variables: Map<String, ScriptValue> = emptyMap(),
)
