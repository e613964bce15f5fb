/*
 * A holder whose integer kind decides what the untyped value contains, letting one class serve as
 * many different callbacks and helpers. Most methods cast value to the type they need, so a method
 * called on a holder of another kind fails with ClassCastException. The value may be a task map, a
 * state store, a scroll view, a video renderer or an item repository, among others. Item changes
 * pass from collectSuspending through deleteItems and insertItems into the database.
 */
package app.core

import android.content.Context
import android.database.SQLException
import android.media.AudioAttributes
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView

import dralalio.launcher.savesystem.Database

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects

/**
 * kind is fixed at construction and picks the branch in the kind constructor and in onEvent, while
 * value can be replaced at any time.
 */
class TaskHolder(val kind: Int, var value: Any?) :
	FrameListener,
	ResultCodeCallback,
	InstanceProvider,
	StateUpdateListener,
	EventHandler,
	FlingTarget,
	KeyframeSource,
	ResultHandler,
	PageListener
{

	constructor(kind: Int) : this(kind, null) {
		// Each listed kind gets its own default container, kind 6 stays null and every other kind
		// gets an empty HashSet, which is what getAll expects.
		value = when (kind) {
			6 -> null
			9 -> TimedCache(Ticker.SYSTEM)
			12 -> FlowFactory.mutableState(IdleState.INSTANCE)
			22 -> FlagSet()
			27 -> LinkedHashMap<Any, Any>()
			28 -> SizedPool(17)
			else -> HashSet<Any>()
		}
	}

	/** Wraps a helper for the given text view (kind 13). */
	constructor(view: TextView) : this(13, null) {
		this.value = TextViewHelper(view)
	}

	/** Holds audio attributes built from [config] (kind 5). */
	constructor(config: AudioConfig) : this(5, null) {
		// On API 32 and above both the API 29 defaults and the API 32 defaults and extras are
		// applied, in that order, before build.
		value = AudioAttributes.Builder()
			.setContentType(config.contentType)
			.setFlags(0)
			.setUsage(1)
			.also { builder ->
				if (Build.VERSION.SDK_INT >= 29) AudioApi29.applyDefaults(builder)
				if (Build.VERSION.SDK_INT >= 32) {
					AudioApi32.applyDefaults(builder)
					AudioApi32.applyExtras(builder)
				}
			}
			.build()
	}

	/** Wraps [handler] (kind 26); [s] is not used. */
	constructor(s: String, handler: WrappedHandler) : this(26, null) {
		value = WrappedHandler(24, handler)
	}

	override fun isSingleItemReady(): Boolean {
		val list = value as ArrayList<*>
		// The && short-circuits, so an empty list returns false without indexing, and a
		// two-element list is false whatever its keyframes are.
		return list.size == 1 && (list[0] as Keyframe).isStatic()
	}

	// Returns null when the key has no token; a later getOrCreateTask for that key then makes a
	// new token.
	fun removeTask(key: TaskKey): TaskToken? =
		(value as LinkedHashMap<TaskKey, TaskToken>).remove(key)

	// Other nodes are shifted by the negated source offset, so an offset of 40 wraps the node at
	// -40.
	fun toScrollable(node: ScrollNode): ScrollNode =
		if (node is FixedScrollNode) node
		else OffsetScrollNode(-(value as ScrollSource).offset(), node)

	override fun dispatchSurfaceUpdate() {
		val renderer = value as VideoRenderer
		// Nothing happens when there is no surface; otherwise the first-frame flag is set whether
		// or not the dispatcher has a handler to post to.
		renderer.surface?.let { view ->
			val dispatcher = renderer.eventDispatcher
			dispatcher.handler?.let { handler ->
				handler.post(FirstFrameTask(dispatcher, view, SystemClock.elapsedRealtime()))
			}
			renderer.firstFrameRendered = true
		}
	}

	override fun releaseDrawable() {
		val listener = (value as VideoRenderer).renderListener
		if (listener != null) {
			listener.onRender()
		}
	}

	// Ref type 0 maps to App, 2 to Shortcut and 1 to Widget, and each table gets one DELETE with
	// one placeholder per id. An SQLException in any block skips the blocks after it and is
	// reported, not rethrown.
	fun deleteItems(changes: ItemChanges) {
		val ids: Set<ItemRef> = changes.removed
		if (ids.isEmpty()) return
		val repository = value as ItemRepository
		try {
			val db: Database = repository.database
			run {
				// mapNotNull also drops refs of this type whose dbId is null.
				val appDbIds = ids.mapNotNull { if (it.type == 0) it.dbId else null }
				val appDao = db.appDao()
				val sql = StringBuilder().apply {
					append("DELETE FROM App WHERE id IN (")
					SqlUtil.appendPlaceholders(appDbIds.size, this)
					append(")")
				}.toString()
				DbUtil.performBlocking(appDao.db, false, true, DeleteByIdsBlock(0, sql, appDbIds))
			}
			run {
				val shortcutDbIds = ids.mapNotNull { if (it.type == 2) it.dbId else null }
				val shortcutDao = db.shortcutDao()
				val sql = StringBuilder().apply {
					append("DELETE FROM Shortcut WHERE id IN (")
					SqlUtil.appendPlaceholders(shortcutDbIds.size, this)
					append(")")
				}.toString()
				DbUtil.performBlocking(shortcutDao.db, false, true, DeleteByIdsBlock(1, sql, shortcutDbIds))
			}
			run {
				val widgetDbIds = ids.mapNotNull { if (it.type == 1) it.dbId else null }
				val widgetDao = db.widgetDao()
				val sql = StringBuilder().apply {
					append("DELETE FROM Widget WHERE id IN (")
					SqlUtil.appendPlaceholders(widgetDbIds.size, this)
					append(")")
				}.toString()
				DbUtil.performBlocking(widgetDao.db, false, true, DeleteByIdsBlock(2, sql, widgetDbIds))
			}
		} catch (e: SQLException) {
			ErrorReporter.report(e)
		}
	}

	// The layout manager's remove step: the detach is dispatched (to the adapter and the child
	// attach listeners) and the animation cleared before removal. Nothing happens when there is no
	// child at index.
	fun removeItemView(index: Int) {
		val view = value as RecyclerView
		view.layoutManager!!.removeViewAt(index)
	}

	// Compare-and-set loop that rereads the store and retries whenever updateState fails because
	// another writer changed it first. Idle or reset accepts any new state, progress only moves
	// forward (current 0.4, new 0.3 keeps 0.4) and done is final. Any other current value, null
	// included, throws.
	fun updateValue(state: TaskState) {
		val store = value as StateStore
		while (true) {
			val current = store.value
			val next = when (val cur = current as TaskState?) {
				is ResetState,
				IdleState.INSTANCE -> state
				is ProgressState ->
					if (state.progress > cur.progress) state else cur
				is DoneState -> cur
				else -> throw NoWhenBranchMatchedException()
			}
			// Null is swapped for NullMarker so the store compares and stores the marker rather
			// than null.
			val safeCur  = current ?: NullMarker.INSTANCE
			val safeNext = next    ?: NullMarker.INSTANCE
			if (store.updateState(safeCur, safeNext)) return
		}
	}

	override fun onProgress(i: Int, f: Float) {}

	override fun onFling(f: Float): Boolean {
		// A zero velocity leaves the scroll untouched and reports the fling as unhandled.
		if (f == 0.0f) return false
		abortScroll()
		(value as NestedScrollView).fling(f.toInt())
		return true
	}

	override fun onEvent(event: ClickEvent): Boolean {
		// Kind 2 finds the picker's matching items, sorts them and posts them for display. Every
		// other kind posts a screen action instead. The event is always reported as not consumed.
		when (kind) {
			2 -> {
				val view = event.view
				val picker = value as ItemPicker
				val list = ListUtils.sortedWith(
					ItemQueries.find(
						picker.viewModel.currentState().items,
						picker.query,
						picker.scope,
						picker.options
					),
					ItemComparator(1)
				)
				val runner = picker.runner
				val task = ShowItemsTask(list, picker, view, 0)
				runner.post(task)
			}
			else -> {
				val screen: Screen = value as DetailScreen
				val runner = screen.runner
				val action = ScreenAction(14, screen)
				runner.post(action)
			}
		}
		return false
	}

	override fun abortScroll() {
		(value as NestedScrollView).smoothScrollBy(0, 0)
	}

	override fun resetSurfaceOffset() {
		val renderer = value as VideoRenderer
		// Counters are reset only while a surface is attached.
		if (renderer.surface != null) renderer.updateCounters(0, 1)
	}

	fun recordUncaughtCrash(settings: SettingsProvider, thread: Thread, e: Throwable) {
		val controller = value as CrashController
		// Locking on the controller makes crashes from several threads go through one at a time.
		synchronized(controller) {
			Objects.toString(e)
			thread.name
			Log.isLoggable("FirebaseCrashlytics", 3)
			val currentTimeMillis = System.currentTimeMillis()
			val task = controller.worker.value.submit(
				CrashHandlingTask(controller, currentTimeMillis, e, thread, settings)
			)
			try {
				// Blocks the crashing thread until the handling task ends, and any failure from
				// the wait is swallowed so the caller continues.
				TaskUtils.await(task)
			} catch (ignored: Exception) {}
		}
	}

	override fun getScrollOffsetFactor(): Float =
		-(value as NestedScrollView).let { androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(android.view.ViewConfiguration.get(it.context), it.context) }

	override fun onStateUpdate(update: StateUpdate) {}

	fun currentValue(): TaskState? =
		(value as StateStore).value as TaskState?

	override fun onNextResult(o: Any?) {
		val result = o as ResultData
		val host = value as FragmentHost
		// Takes the newest pending request. Nothing happens when the queue is empty or no fragment
		// matches who.
		host.pendingRequests.pollLast()?.let { pending ->
			val who = pending.who
			val requestCode = pending.requestCode
			host.fragments.findByWho(who)?.onResult(
				requestCode, result.resultCode, result.data
			)
		}
	}

	override fun onResultReceived(code: Int, data: Any?) {
		if (code == 6 || code == 7 || code == 8) {
			val error = data as Throwable?
		}
		(value as ProfileInstallReceiver).setResultCode(code)
	}

	fun getAll(): Set<*> {
		synchronized(value as HashSet<*>) {
			// The returned set is a read-only view of the live set, so reads through it happen
			// outside this lock and see later changes.
			return Collections.unmodifiableSet(value as HashSet<*>)
		}
	}

	override fun onIndexChanged(i: Int) {}

	// Each call builds a new scheduler around the held context.
	override fun get(): Any {
		val context = (value as ContextHolder).context as Context
		return SchedulerFactory.create(
			TimeSource(Clocks.SYSTEM),
			ContextSupplier(context, 1)
		)
	}

	fun insertItems(changes: ItemChanges) {
		val db: Database = (value as ItemRepository).database
		val flagDao = db.flagDao()
		val typeDao = db.typeDao()
		val linkDao = db.linkDao()
		try {
			// Each added ref issues four blocking updates. An SQLException stops the remaining
			// refs and is reported.
			for (ref in changes.added) {
				val id   = ref.dbId
				val type = ref.type
				DbUtil.performBlocking(typeDao.db, false, true, ItemUpdateBlock(id, type, 7))
				DbUtil.performBlocking(linkDao.db, false, true, ItemUpdateBlock(type, ref.dbId, 1))
				val itemId = ref.itemId()
				DbUtil.performBlocking(flagDao.db, false, true, ItemUpdateBlock(itemId, 1, 3))
				DbUtil.performBlocking(flagDao.db, false, true, ItemUpdateBlock(itemId, 3, 3))
			}
		} catch (e: SQLException) {
			ErrorReporter.report(e)
		}
	}

	override fun buildSelection(): KeyframeAnimation {
		val list = value as ArrayList<*>
		// Only the first keyframe decides the animation type, and an empty list throws.
		return if ((list[0] as Keyframe).isStatic())
			SimpleKeyframeAnimation(1, list)
		else
			PathKeyframeAnimation(list)
	}

	fun submitRemoval(target: RemovalTarget, list: List<*>) {
		(value as TaskQueue).enqueue(RemovalTask(target, list))
	}

	/** Removes and returns all entries whose key id equals [id]. */
	fun drainMatching(id: String): List<Any?> {
		val map = value as LinkedHashMap<TaskKey, Any>
		// Matches are copied first and removed afterwards so the map is not changed while its
		// entries are iterated; insertion order is kept.
		val matched = LinkedHashMap<TaskKey, Any?>().also { out ->
			map.entries.forEach { e -> if (e.key.id == id) out[e.key] = e.value }
		}
		matched.keys.forEach { map.remove(it) }
		return ListUtils.toList(matched.values)
	}

	/** Returns the held list. */
	override fun getItems(): List<*> = value as ArrayList<*>

	// Only sets the flag. When enabled is false the flag is left unchanged.
	fun applyFlag(flag: Int, enabled: Boolean) {
		val flags = value as FlagSet
		if (enabled) flags.set(flag)
	}

	fun getOrCreateTask(key: TaskKey): TaskToken {
		val map = value as LinkedHashMap<TaskKey, TaskToken>
		// The first call for a key creates and stores its token, and later calls return that same
		// token until removeTask drops it.
		return map.getOrPut(key) { TaskToken(key) }
	}

	/** Collects pending item changes in the background, then applies them on the main dispatcher. */
	suspend fun collectSuspending(index: Int, request: SyncRequest): Any? {
		val repository = value as ItemRepository
		val collector = ChangeCollector(repository)
		val changes = ItemChanges(collector.added, collector.removed, collector.updated, collector.reordered, collector.resized)
		val background = BackgroundDispatcher.INSTANCE
		val syncBlock = SyncChangesBlock(repository, request, collector, this, changes, null)
		// The background step returns before the apply step is started on the main dispatcher, and
		// its result, not the apply result, is returned.
		val result = Coroutines.runIn(background, syncBlock)
		val main = MainDispatcherHolder.dispatcher
		val applyBlock = ApplyChangesBlock(this, changes, index, null, 2)
		Coroutines.runIn(main, applyBlock)
		return result
	}

	override fun onStateChanged(state: Int) {}

	// @Volatile makes an instance written by one thread visible to readers on other threads.
	companion object { @Volatile var instance: TaskHolder? = null }
}
