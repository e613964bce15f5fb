/*
 * Covers small hand-written continuation state machines and helpers. The first test suspends
 * several owners with a shared caller, resumes each stored frame in turn, and checks that every
 * owner finishes by passing its value to the caller, whose list records the completion order. The
 * second checks dispatch by payload type, that the config refresher reaches every registered
 * entry, a filter following a live state source, and drawable lookup by name. The third checks
 * vibration keyframes against the primitives the device supports.
 */
package app.core

import android.graphics.Bitmap
import android.os.Vibrator
import dralalio.launcher.R
import java.io.ByteArrayOutputStream
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    /**
     * A one-row PNG of the given width, so the decoded width shows which bytes came back.
     */
    private fun png(width: Int) = ByteArrayOutputStream().also { Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    @Test
    fun resumedFramesReenterTheirOwnersWhichFinishWithTheValue() {
        val done = mutableListOf<Any?>()
        // Both callers append what they are resumed with to done, so done lists completions in
        // order.
        val caller = object : BaseContinuation(null) { override fun resume(value: Any?) = value.also { done += it } }
        val frameCaller = object : ContinuationBase(null) { override fun resume(value: Any?) = value.also { done += it } }
        val flag = FlagTask()
        // run suspends at once and leaves a resumable frame in waiting.
        assertSame(COROUTINE_SUSPENDED, flag.run(caller))
        // Resuming the frame hands true on to the caller and also returns it.
        assertEquals(true, flag.waiting!!.resume(true))
        val loader = ResumableLoader()
        loader.load(caller)
        assertEquals("v", (loader.pending!!.complete("v") as LoadResult).value)
        val owner = SuspendOwner()
        owner.invokeSuspend(null, caller)
        assertEquals("i", owner.waiting!!.resume("i"))
        // Resuming the owner starts a collection: "a" and "b" are gathered, and the null resume
        // ends it with the list.
        owner.resume("a", frameCaller)
        owner.waiting!!.resume("b")
        assertEquals(listOf("a", "b"), owner.waiting!!.resume(null))
        val bound = mutableListOf<Any?>()
        val binding = BindingOwner { column, value -> bound += column to value }
        // ColumnSpec(2) gives two columns; each resume binds the next column index, so "x" goes to
        // 0 and "y" to 1.
        BindingOwner.bindAll(binding, ColumnSpec(2), null, 0, false, caller)
        binding.waiting!!.resume("x")
        assertEquals("y", binding.waiting!!.resume("y"))
        assertEquals(listOf(0 to "x", 1 to "y"), bound)
        val stage = PresentationStageApp()
        stage.scanFormats("first", "second", true, false, caller)
        // The first resume decodes the first PNG; the second decodes the other and finishes with
        // the pair.
        stage.waiting!!.resume(png(1))
        val (first, second) = stage.waiting!!.resume(png(2)) as Pair<Bitmap, Bitmap>
        // The first bitmap is mutable and the second is not, matching the true and false passed to
        // scanFormats.
        assertEquals(listOf(1, 2, true, false), listOf(first.width, second.width, first.isMutable, second.isMutable))
        // LoadResult values are unwrapped, so the recorded completions compare as plain values.
        assertEquals(listOf(true, "v", "i", listOf("a", "b"), "y", first to second), done.map { (it as? LoadResult)?.value ?: it })
    }

    @Test
    fun dispatcherRefresherFilterAndResolverFollowTheirRules() {
        val got = mutableListOf<Any?>()
        val handler = object : EventHandler {
            override fun onEvent(event: ClickEvent) = false
            override fun handle(value: Any?) { got += value }
        }
        EventDispatcher(handler, ChangeEvent(1)).dispatch()
        EventDispatcher(handler, ResetEvent(2)).dispatch()
        // A payload of any other type reaches a when with no matching branch.
        assertThrows(NoWhenBranchMatchedException::class.java) { EventDispatcher(handler, object : EventPayload {}).dispatch() }
        ConfigRegistry.entries["a"] = ConfigEntry { got += "a$it" }
        ConfigRegistry.entries["b"] = ConfigEntry { got += "b$it" }
        ConfigRefresher().refresh(true)
        // The registry is global, so it is emptied before the next test runs.
        ConfigRegistry.entries.clear()
        // Sorting by string makes the check independent of the order the entries were refreshed
        // in.
        assertEquals(listOf(1, 2, "atrue", "btrue"), got.sortedBy { "$it" })

        val source = StateSource("on")
        val applicable = FilterTarget()
        val filter = object : BaseFilter(source) {
            override fun isApplicable(target: FilterTarget) = target === applicable
            override fun getPriority() = 0
            override fun matches(value: Any?) = value == "on"
        }
        // accepts needs both the applicable target and a matching state.
        assertEquals(listOf(true, false), listOf(filter.accepts(applicable), filter.accepts(FilterTarget())))
        source.states.value = "off"
        // Once the source turns "off", both accepts and the first value of the flow see it.
        assertEquals(listOf(false, false), listOf(filter.accepts(applicable), runBlocking { filter.asFlow(null).first() }))

        val app = RuntimeEnvironment.getApplication()
        val pack = IconPackRef(ResourcesHolder(app.resources, app.packageName))
        assertEquals(R.drawable.ic_ip_act_alert, (pack.resolve("ic_ip_act_alert") as IconInfo).id)
        // A name with a leading digit resolves to null.
        assertNull(pack.resolve("1ic_ip_act_alert"))
    }

    @Test
    fun vibrationKeepsAllowedPrimitivesFallsBackFromTwoAndMarksTheRest() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow vibrator supports only primitive ids 1 and 3.
        shadowOf(app.getSystemService(Vibrator::class.java)).setSupportedPrimitives(listOf(1, 3))
        val factory = GlobalContext.get().get<KeyframeFactory>()
        // With argument 2, the played effect holds primitive 1 ahead of the requested 3.
        factory.play(factory.createKeyframes(2) { addPrimitive(0.5f, 3, 10) })
        assertEquals(listOf(1, 3), shadowOf(app.getSystemService(Vibrator::class.java)).primitiveSegmentsInPrimitiveEffects.map { it.id })
        // With argument 3, the unsupported primitive 5 makes creation return null.
        assertNull(factory.createKeyframes(3) { addPrimitive(1f, 5, 0); addPrimitive(1f, 1, 0) })
    }
}
