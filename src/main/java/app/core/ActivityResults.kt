/*
 * Declares the pieces that route activity results back to fragments. A FragmentHost pairs the
 * deque of PendingRequests with a FragmentStore. A request's who finds its ResultTarget in the
 * store, and onResult then receives the request code, the result code and the data.
 */
package app.core

import android.content.Intent
import java.util.ArrayDeque

// Activity results handed to the fragments that asked for them.

/** An activity result: its code and data. */
typealias ResultData = ActivityResultData

/** A request for a result, made by the fragment whose id is [who]. */
class PendingRequest(val who: String, val requestCode: Int)

/** Takes the result of a request. */
fun interface ResultTarget {
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** The fragments that wait for results, by their ids. */
class FragmentStore(private val fragments: Map<String, ResultTarget>) {
    /**
     * Null when no fragment with that id is waiting.
     */
    fun findByWho(who: String) = fragments[who]
}

/** Requests in the order they were made (the latest answered first), and the fragments that made them. */
class FragmentHost(val pendingRequests: ArrayDeque<PendingRequest>, val fragments: FragmentStore)

/** Takes the next result. */
interface ResultHandler {
    fun onNextResult(o: Any?)
}

/** Takes a result code and its data. */
interface ResultCodeCallback {
    fun onResultReceived(code: Int, data: Any?)
}
