/*
 * Advances Robolectric's paused main looper while polling a condition; after ten real seconds it
 * returns silently, so callers must still assert the condition.
 */
package app.core

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, [step] of its clock at a time, until [done] holds: work on other threads comes back to it. */
fun waitFor(step: Duration = Duration.ZERO, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
}
