/*
 * Calls the block directly and returns its value; flags are ignored.
 */
package app.core

/** Runs a block of a suspended call. */
class BlockRunner {
    fun runBlock(flags: Int, block: InvokeBlock): Any? = block()
}
