package app.core

/** Runs a block of a suspended call, as its flags say. */
interface BlockRunner {
    suspend fun runBlock(flags: Int, block: InvokeBlock): Any?
}
