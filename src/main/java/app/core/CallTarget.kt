/*
 * A functional interface that takes three nullable ints and returns anything.
 */
package app.core

/** What an InvokeBlock calls, with up to three values. */
fun interface CallTarget {
    fun call(first: Int?, second: Int?, third: Int?): Any?
}
