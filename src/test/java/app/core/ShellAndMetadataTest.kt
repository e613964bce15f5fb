/*
 * Runs DispatchRunnable with various case numbers against shell sessions, metadata holders and a
 * persistent queue. The shell test reads the shell command from preferences and obtains a session
 * through a ShellRequester. It then drains a queued job with case 15, which writes the command,
 * collects output lines up to the session's end marker and clears the running flag. The error
 * paths show that a missing shell never reaches the callback, and that a failed write leaves one
 * job empty while the next still runs. The metadata test checks that each change is written
 * exactly once, and the queue test checks that items are stored joined by the separator.
 */
package app.core

import android.content.SharedPreferences
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellAndMetadataTest {
    /**
     * Read when the class is built, from the Koin container the test application has already
     * started.
     */
    private val prefs = GlobalContext.get().get<SharedPreferences>()

    @Test
    fun aQueuedJobRunsThroughTheShellAndItsOutputComesBack() {
        prefs.edit().putString("shell_command", "sh").commit()
        val got = CompletableFuture<ShellSession>()
        DispatchRunnable(4, ShellRequester { got.complete(it) }).run() // no shell yet: case 0 gets one on the executor
        // Waits up to ten seconds for the shell process to start and hand over its session.
        val session = got.get(10, TimeUnit.SECONDS)
        val job = QueuedJob("printf hi") // output with no newline of its own
        // The job is queued and running is set under the session lock, the state case 15 expects
        // before it drains the queue.
        session.lock.lock(); session.queue.add(job); session.running = true; session.lock.unlock()
        DispatchRunnable(15, session).run()
        assertEquals(listOf("hi"), job.output)
        // running is cleared once the queue is empty.
        assertFalse(session.running)
        // The shell is killed and awaited so the process never outlives the test.
        session.process.destroyForcibly().waitFor()
    }

    @Test
    fun errorPaths() {
        // No shell: the callback is never called.
        prefs.edit().putString("shell_command", "/no/such/shell").commit()
        // The requester throws AssertionError, so the test fails if the callback is ever reached.
        DispatchRunnable(0, ShellCallback(11, ShellRequester { throw AssertionError() })).run()
        // The first job's IOException does not stop the next.
        var writes = 0
        val session = ShellSession(object : Process() {
            override fun getOutputStream() = object : OutputStream() { override fun write(b: Int) { if (writes++ == 0) throw IOException() } }
            // The fake shell yields one line "ok" and then the end marker; the first job's write
            // throws, so only the second job reads them.
            override fun getInputStream() = "ok\n${ShellSession.END}\n".byteInputStream()
            override fun getErrorStream() = InputStream.nullInputStream()
            override fun waitFor() = 0
            override fun exitValue() = 0
            override fun destroy() {}
        })
        val jobs = listOf(QueuedJob("a"), QueuedJob("b"))
        session.queue.addAll(jobs)
        DispatchRunnable(15, session).run()
        // The failed job keeps an empty output and the next job still receives "ok".
        assertEquals(listOf(emptyList(), listOf("ok")), jobs.map { it.output })
    }

    @Test
    fun aCrashOnAThreadLeavesAReportNamingIt() {
        // join waits until the thread has died, so the uncaught-exception report exists before it
        // is read.
        Thread { throw IllegalStateException("boom") }.apply { name = "crasher"; start(); join() }
        val report = File(GlobalContext.get().get<android.content.Context>().filesDir, "crashes.txt").readText()
        // The report puts the thread's name in front of the exception.
        assertTrue(report.contains(" crasher java.lang.IllegalStateException: boom"))
    }

    @Test
    fun changedMetadataIsWrittenOnceAndAQueueIsStoredJoined() {
        val metadata = SessionMetadata(GlobalContext.get().get(), "s1")
        val keys = KeysHolder(metadata, false)
        // Setting the mark to true flags the value as changed; writing it out clears the mark, so
        // the second round writes nothing.
        metadata.userIdRef.set("u1", true)
        (keys.keysRef.reference as KeyMap).map["k"] = "v"
        // The map was changed in place, so the same reference is set again with the mark raised.
        keys.keysRef.set(keys.keysRef.reference, true)
        val dir = File(metadata.store.dir, "s1")
        repeat(2) {
            DispatchRunnable(20, metadata).run()
            DispatchRunnable(21, keys).run()
            // Sorted by name, the keys JSON comes before the user id.
            assertEquals(if (it == 0) listOf("{\"k\":\"v\"}", "u1") else emptyList(), dir.listFiles()!!.sorted().map { f -> f.readText() })
            dir.listFiles()!!.forEach(File::delete) // a second run with no change writes nothing
        }
        val queue = PersistentQueue(prefs, "q", ",")
        queue.items.addAll(listOf("a", "b"))
        DispatchRunnable(14, queue).run()
        // The separator follows every item, the last one included.
        assertEquals("a,b,", prefs.getString("q", null))
    }
}
