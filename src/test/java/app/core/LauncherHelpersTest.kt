/*
 * Covers member calls in the script evaluator and a set of small arithmetic, string, map and
 * layout helpers, each checked against fixed example values. Member calls go through
 * resolveMemberLookup with a scope that binds key to the string size, so a reference argument is
 * looked up in the scope while a literal is used as it is. Error cases are checked by their exact
 * message text, so changing a message breaks this test.
 */
package app.core

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherHelpersTest {
    @Test
    fun scriptMemberCallsAndTheirErrors() {
        val host = BaseTaskHost()
        val scope = ScriptScope(ExpressionEvaluator(), host, mapOf("key" to ScriptValue("size")))
        // A custom function that evaluates its first argument in the scope and returns that string
        // twice.
        val twice = object : ScriptFunction() {
            override fun call(scope: ScriptScope, args: List<ScriptValue>) =
                ScriptValue(scope.evaluator.evaluate(scope, args[0]).asString().repeat(2))
        }
        val obj = ScriptObject(mapOf("twice" to twice, "size" to ScriptValue(3)))
        fun call(name: String, vararg args: ScriptValue) =
            resolveMemberLookup(obj, PropertyKey(name), scope, arrayListOf(*args))

        assertEquals("abab", call("twice", ScriptValue("ab")).asString())
        // The reference key resolves through the scope to size, which the object has, while the
        // literal string key names no property of the object.
        assertSame(ScriptValue.TRUE, call("hasOwnProperty", ScriptReference("key")))
        assertSame(ScriptValue.FALSE, call("hasOwnProperty", ScriptValue("key")))
        // A wrong argument count, a property that is not a function, and a missing name each raise
        // IllegalArgumentException.
        for ((name, message) in listOf(
            "hasOwnProperty" to "hasOwnProperty expects 1 argument(s), got 0",
            "size" to "size is not a function",
            "length" to "Object has no function length",
        )) assertEquals(message, assertThrows(IllegalArgumentException::class.java) { call(name) }.message)

        // Running the dispatch queues exactly one ScopeTask on the host, of kind 3 and carrying
        // the same scope.
        DispatchRunnable(99, scope).run()
        val task = host.tasks.single() as ScopeTask
        assertEquals(3, task.kind)
        assertSame(scope, task.scope)
    }

    @Test
    fun helpersGiveTheirCommentsExamples() {
        assertEquals(21, combineOffsetScaled(5, 2, 3))
        assertEquals(60, computeClampedSize(10, 20, 4, 2, 60))
        assertEquals(listOf(true, true, false), listOf(3, 6, 5).map(::isTerminalState))
        assertEquals("a,", appendAndBuild(StringBuilder(), "a", ','))
        assertEquals("abcd!", concatWithChar('!', "ab", "cd"))
        val map = linkedMapOf("k" to 0, "z" to 0)
        putEntries(1, map, "k", 2, "k")
        assertEquals("{k=2, z=0}", map.toString())
        // 20 survives a round trip through the two mappings, and code 9 maps to 0.
        assertEquals(listOf(20, 0), listOf(mapValueToCode(mapCodeToValue(20)), mapCodeToValue(9)))
        assertEquals("null", getJobStateName(7))
        // These lookups throw NullPointerException rather than returning a default.
        for (fails in listOf({ mapValueToCode(0) }, { getJobStatusName(7) }, { getTermsUrl(3) }))
            assertThrows(NullPointerException::class.java) { fails() }
        assertThrows(IllegalArgumentException::class.java) { closeResource(null) }

        // A size of 100 with 0 and 16 taken off gives 84, and -2 gives no constraint.
        assertEquals(FixedSize(84), resolveDimension(100, 0, 16))
        assertEquals(NoConstraint, resolveDimension(-2, 0, 16))
        val view = View(RuntimeEnvironment.getApplication())
        // A view that has not been laid out yields no specs.
        assertNull(getViewSpecs(ViewWrapper(view)))
        view.setPadding(8, 8, 8, 8)
        view.layout(0, 0, 100, 50)
        val specs = getViewSpecs(ViewWrapper(view))!!
        // Laid out at 100 by 50 with 8 padding on each side, the view gives 84 by 34, its size
        // minus both paddings.
        assertEquals(listOf(FixedSize(84), FixedSize(34)), listOf(specs.width, specs.height))
        assertEquals(listOf(1, null, 3), runBlocking {
            // The omitted second argument becomes null, while the named third one is passed
            // through.
            launchWithDefaults(SuspendState(BlockRunner()), { a, b, c -> listOf(a, b, c) }, 1, third = 3)
        })
    }
}
