/*
 * Runs DispatchRunnable, TaskHolder, ViewActionFunction, IconLoadingTask and
 * PreviewStateContinuation against real Android and Material objects. Each behaviour is picked by
 * its kind number, and the test checks its effect on the target. Most tests apply many kinds, let
 * idle run the posted and timed work, and then compare every result in a single assertEquals.
 */
package app.core

import android.animation.ValueAnimator
import android.app.Activity
import android.content.*
import android.os.Looper
import android.os.OutcomeReceiver
import android.view.*
import android.widget.*
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import dralalio.launcher.text.RemoteFont
import java.io.*
import java.time.Duration
import java.util.ArrayDeque
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The remaining bundled bodies and small parts, each on real objects. */
@RunWith(RobolectricTestRunner::class)
class BundledBodiesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs the main looper's tasks due within the next second, delayed posts included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun dispatchRunnable() {
        val tracker = ProcessLifecycleTracker()
        (tracker.dispatcher.lifecycle as LifecycleRegistry).handleLifecycleEvent(ON_RESUME)
        val events = mutableListOf<Any>()
        // A new observer of a resumed lifecycle first receives ON_CREATE, ON_START and ON_RESUME,
        // the first three expected events.
        tracker.dispatcher.lifecycle.addObserver(LifecycleEventObserver { _, e -> events += e })
        tracker.startedCount = 1
        DispatchRunnable(7, tracker).run() // still started: pause only
        tracker.startedCount = 0
        // With no started count left, the same kind also stops the lifecycle, adding ON_STOP after
        // ON_PAUSE.
        DispatchRunnable(7, tracker).run()
        assertEquals(listOf(ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP), events)

        var loads = 0
        val data = TrackingLiveData(TrackingLiveData.Owner().apply { scope = SharedState(MainScope()) }, Dispatchers.Main) { ++loads }
        data.observeForever {}
        // Two refreshes in a row while observed leave a single load once the looper runs, so loads
        // and value are both 1.
        repeat(2) { DispatchRunnable(10, data).run() }

        val parent = FrameLayout(app).apply { addView(View(app)) }
        val drag = ViewDragHelper.create(parent, object : ViewDragHelper.Callback() { override fun tryCaptureView(c: View, p: Int) = true })
        // Starts a settle toward x = 100, so the drag helper is still moving when kind 16 runs.
        drag.smoothSlideViewTo(parent.getChildAt(0), 100, 0)
        val settle = SettleRunnable(SideSheetBehavior<View>(), parent, SheetDragHelper(drag))
        DispatchRunnable(16, settle).run() // still settling: posted again

        val ui = ContextThemeWrapper(app, R.style.Theme_Launcher)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fab = FloatingActionButton(ui).apply { translationY = 9f }
        val counter = PendingCounter().apply { pendingCount = 2 }
        val anim = ValueAnimator.ofFloat(0f, 1f)
        val fading = FadingIndicator(View(app).also { activity.setContentView(it) })
        val chip = Chip(ui)
        val overlay = LoadingOverlay(activity, View(app))
        val dialog = DialogHost(FrameLayout(app).apply { addView(object : View(app), HostedView { override fun onAttached(p: ViewGroup) { events += "attached" } }) })
        // Each kind acts on its paired target, and the assertion below reads the effects. For
        // example, kind 3 brings the FAB's translationY from 9 to 0, and kind 5 lowers
        // pendingCount from 2 to 1. Kinds 1 and 17 have no asserted effect beyond running.
        listOf(1 to MaterialButton(ui), 3 to fab, 5 to counter, 6 to anim, 8 to DeferredAction { events += 8 }, 9 to HostedPage { events += 9 }, 12 to fading,
            17 to TextInputLayout(ui).apply { addView(EditText(ui)) }, 18 to chip, 19 to overlay, 22 to PendingUpdate { events += 22 }, 24 to dialog,
            25 to IntentRequest(Intent(), OutcomeReceiver<Any?, Throwable> { events += "$it" })).forEach { (id, t) -> DispatchRunnable(id, t).run() }
        idle()
        // events.drop(5) skips the five lifecycle events. What is left is the callbacks of kinds
        // 8, 9, 22 and 24 and the null result from kind 25.
        assertEquals(listOf(1, 1, true, 0f, 1, 1f, 0f, View.GONE, View.INVISIBLE, listOf(8, 9, 22, "attached", "null")),
            listOf(loads, data.value, settle.isPosted, fab.translationY, counter.pendingCount, anim.animatedFraction, fading.view.alpha,
                chip.visibility, overlay.progressView.visibility, events.drop(5)))

        // A later refresh loads again; one asked for while unobserved loads once observed.
        DispatchRunnable(10, data).run()
        val unobserved = TrackingLiveData(TrackingLiveData.Owner().apply { scope = SharedState(MainScope()) }, Dispatchers.Main) { "late" }
        DispatchRunnable(10, unobserved).run()
        idle()
        val before = unobserved.value
        unobserved.observeForever {}
        idle()
        // The refreshed data reaches 2, while the unobserved one stays null until observeForever
        // and then loads.
        assertEquals(listOf(2, null, "late"), listOf(data.value, before, unobserved.value))
    }

    @Test
    fun taskHolder() {
        // Progress only moves forward, done is final, reset gives way.
        val states = TaskHolder(12)
        // 0.5 is taken and 0.3 is refused as a step back. DoneState gives 1, and 0.9 after it is
        // refused. A store starting at ResetState accepts 0.2.
        val trail = listOf(ProgressState(.5f), ProgressState(.3f), DoneState, ProgressState(.9f)).map { states.updateValue(it); states.currentValue()!!.progress }
        val reset = TaskHolder(12, StateStore(ResetState)).apply { updateValue(ProgressState(.2f)) }
        assertEquals(listOf(.5f, .5f, 1f, 1f, .2f), trail + reset.currentValue()!!.progress)

        val tasks = TaskHolder(27)
        val (a1, b, a2) = listOf("a", "b", "a").map { tasks.getOrCreateTask(TaskKey(it)) }
        assertSame(a1, tasks.getOrCreateTask(a1.key))
        // drainMatching returns both tasks named "a" in creation order; with b removed as well,
        // the map ends empty.
        assertEquals(listOf(a1, a2), tasks.drainMatching("a"))
        assertSame(b, tasks.removeTask(b.key))

        val set = TaskHolder(1)
        // all is taken before the add to value, yet it ends equal to setOf(1), so getAll returns
        // the live set.
        val all = set.getAll()
        (set.value as HashSet<Any>).add(1)
        // The flag set keeps 3 and drops 4, printing as {3}.
        val flags = TaskHolder(22).apply { applyFlag(3, true); applyFlag(4, false) }
        val got = mutableListOf<Any?>()
        // A direct executor delivers the removed list at once. The runAt(0) task that follows
        // waits for the looper, so "timed" lands after the detach callbacks.
        TaskHolder(0, TaskQueue(Runnable::run)).submitRemoval({ got.add(it) }, listOf("x"))
        (TaskHolder(0, ContextHolder(app)).get() as Scheduler).runAt(0) { got += "timed" }
        val host = FragmentHost(ArrayDeque(listOf(PendingRequest("f", 1), PendingRequest("f", 2))), FragmentStore(mapOf("f" to ResultTarget { code, result, _ -> got += code to result })))
        // Of two pending requests for "f", code 2 is answered with result 5.
        TaskHolder(0, host).onNextResult(ResultData(5, null)) // the latest request is answered
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(app)) {}
                override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
                override fun onViewDetachedFromWindow(h: RecyclerView.ViewHolder) { got += "adapter" }
            }
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(v: View) {}
                override fun onChildViewDetachedFromWindow(v: View) { got += "listener" }
            })
            measure(0, 0)
            // Measured and laid out so the single child exists and is attached before removal;
            // childCount ends at 0.
            layout(0, 0, 100, 100)
        }
        TaskHolder(0, list).removeItemView(0) // the adapter and the listener hear of it
        app.registerReceiver(object : ProfileInstallReceiver() {
            // The receiver sets result code 7 through onResultReceived, and the ordered broadcast
            // passes it to the final receiver.
            override fun onReceive(c: Context, i: Intent?) = TaskHolder(0, this).onResultReceived(7, null)
        }, IntentFilter("p"))
        app.sendOrderedBroadcast(Intent("p"), null, object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got += resultCode }
        }, null, 0, null, null)
        idle()
        assertEquals(listOf(tasks.value, setOf(1), "{3}", listOf(listOf("x"), 2 to 5, "adapter", "listener", "timed", 7), 0), listOf(emptyMap<Any, Any>(), all, "${flags.value}", got, list.childCount))
    }

    @Test
    fun viewActionFunction() {
        val v = View(app)
        val got = mutableListOf<Any?>()
        val handler = object : ItemClickHandler {
            override fun onClick() { got += "click" }
            override fun onLongClick(view: View) = view === v
        }
        ViewActionFunction(13).invoke(v, ViewClickBinding { got += it })
        ViewActionFunction(17).invoke(v, handler)
        // Kind 14 rejects its arguments with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException::class.java) { ViewActionFunction(14).invoke(null, "x") }
        val bound = object : ThreadBoundElement {}
        val other = object : ThreadBoundElement {}
        val plain = object : ContextElement {}
        fun f(kind: Int, a: Any?, b: Any?) = ViewActionFunction(kind).invoke(a, b)
        // Kind 13 hands v to the binding, and kind 17 calls onClick. Kind 18 returns onLongClick's
        // answer, and kind 15 turns 4 into 5. Kind 19 is false without a predicate and true when
        // it matches v. Kinds 28 and 29 are compared against thread-bound and plain context
        // elements.
        assertEquals(listOf(v, "click", true, 5, false, true, 4, 2, bound, "s", bound, null, other),
            got + listOf(f(18, v, handler), f(15, 4, null), f(19, v, LongPressItem(null)), f(19, v, LongPressItem { it === v }),
                f(28, 3, bound), f(28, "s", bound), f(28, 0, bound), f(28, "s", plain), f(29, null, bound), f(29, null, plain), f(29, other, bound)))
    }

    @Test
    fun iconLoadingTask() = runBlocking {
        // A live load is shared; after a cancel a new one starts.
        val font = RemoteFont("file:/none", File(app.filesDir, "f.ttf"))
        // The dispatcher drops every task, so the load never runs and its job stays live until
        // cancelled.
        val scope = CoroutineScope(Executor {}.asCoroutineDispatcher()) // never runs the load
        val first = font.load(scope)
        assertSame(first, font.load(scope))
        (first as CancellableJob).cancel(null)
        // After the cancel, the stored job no longer counts as live, so load starts a new one.
        assertNotSame(first, font.load(scope))

        IconLoadingTask(QueuedActionRunner(), "tag", "msg", null, 2).invoke(null, null)
        IconLoadingTask(ErrorReporter(), IOException(), "failed", null, 8).invoke(null, null)
        val provider = ItemProvider(object : ItemActions { override fun buildItem(user: PackageUser) = user.packageName })
        var child: Any? = null
        val out = IconLoadingTask(CoroutineScopeRef(this), ScopeContext(EmptyCoroutineContext), OneArgFunction { child = it; "done" }, null, 11).invoke(null, null)
        // Kind 2 logs its message under its tag, and kind 8 logs under Launcher. Kind 9 builds an
        // item for package p. Kind 11 returns its function's result and gives the function a
        // Deferred that completes with Unit.
        assertEquals(listOf("msg", "failed", "p", "done", Unit.INSTANCE),
            listOf(ShadowLog.getLogsForTag("tag")[0].msg, ShadowLog.getLogsForTag("Launcher").last().msg,
                IconLoadingTask(provider, "p", null, null, 9).invoke(null, null), out, (child as Deferred).deferred.await()))
    }

    @Test
    fun previewStateContinuation() {
        val write = PreviewStateContinuation(byteArrayOf(1), byteArrayOf(2, 3), byteArrayOf(4), null, 4)
        val out = ByteArrayOutputStream()
        write.invoke(out, null)
        // The three arrays are written back to back, in argument order.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), out.toByteArray())
        // An IOException from the stream reaches the caller.
        assertThrows(IOException::class.java) { write.invoke(object : OutputStream() { override fun write(b: Int) = throw IOException() }, null) }
    }
}
