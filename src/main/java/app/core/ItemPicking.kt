/*
 * Pieces of a search picker and of screens that act on clicks. The picker's model keeps its items
 * in a StateFlow. ShowItemsTask is a Runnable that, when run, passes its items and view to the
 * picker's onItems, and the picker carries a MainTaskRunner whose post queues such runnables on
 * the main looper. ScreenAction wraps a screen's onAction the same way, and ItemComparator sorts
 * items by their text form.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Unit

// Clicks that look items up and show them, and screens that act on a click.

/** A click on [view]. */
class ClickEvent(val view: View)

/** Runs tasks on the main thread. */
class MainTaskRunner {
    /**
     * The handler is bound to the main looper at construction, so post can be called from any
     * thread; the task runs later on the UI thread, and post returns false if the looper is
     * exiting.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) = handler.post(task)
}

/** The items a picker chooses from. */
class PickerState(val items: List<*>)

/** A picker's model: its current items. */
class PickerViewModel : ViewModel() {
    /**
     * Starts with an empty item list, so a new picker shows nothing until the state is replaced.
     */
    val state = MutableStateFlow(PickerState(emptyList<Any>()))

    fun currentState() = state.value
}

/** Finds its model's items that match [query] and shows them with [onItems] on the view clicked. */
class ItemPicker(
    val viewModel: PickerViewModel,
    val query: String,
    val scope: Any?,
    val options: Any?,
    val runner: MainTaskRunner,
    val onItems: (View, List<*>) -> Unit,
)

/** Shows [items] with the picker on [view]. */
class ShowItemsTask(private val items: List<*>, private val picker: ItemPicker, private val view: View, val kind: Int) : Runnable {
    override fun run() = picker.onItems(view, items)
}

/** Orders items by their labels, ignoring case. */
class ItemComparator(val kind: Int) : Comparator<Any?> {
    /**
     * Compares the toString() forms, so a null item compares as "null", and "apple" sorts before
     * "Banana" because case is ignored.
     */
    override fun compare(a: Any?, b: Any?) = String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString())
}

/** A screen that acts on the actions posted to its runner. */
abstract class Screen(val runner: MainTaskRunner) {
    abstract fun onAction(kind: Int)
}

/** A screen that shows one item. */
abstract class DetailScreen(runner: MainTaskRunner) : Screen(runner)

/** Runs action [kind] on [screen]. */
class ScreenAction(private val kind: Int, private val screen: Screen) : Runnable {
    override fun run() = screen.onAction(kind)
}
