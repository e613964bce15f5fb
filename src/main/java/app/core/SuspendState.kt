package app.core

/** The state of a suspended call: the runner its blocks go to. */
class SuspendState(val runner: BlockRunner) : SuspendCall
