/*
 * Declares the parts of scrolled content and the scroll controls. Nodes are either fixed or
 * wrapped with a pixel offset. A ScrollSource reports the current offset, and a FlingTarget starts
 * or stops motion and gives the factor for scroll events.
 */
package app.core

// Scrolled content: its nodes, its offset, and what a fling moves.

/** A part of scrolled content. */
interface ScrollNode

/** A node that stays put while the content scrolls. */
interface FixedScrollNode : ScrollNode

/** [node] shifted by [offset] pixels. */
class OffsetScrollNode(val offset: Float, val node: ScrollNode) : ScrollNode

/** Content scrolled by some offset. */
fun interface ScrollSource {
    fun offset(): Float
}

/** What a fling moves: it starts a fling, stops a running scroll, and scales scroll events. */
interface FlingTarget {
    fun onFling(f: Float): Boolean
    fun abortScroll()
    fun getScrollOffsetFactor(): Float
}
