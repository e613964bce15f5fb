/*
 * These small types are shared by filters, size resolvers, animation layers and window layout
 * code. A filter's stream comes from Streams.create, which maps each state of the filter's
 * StateSource through the filter's matches, so the stream follows that MutableStateFlow.
 * ConfigRegistry holds the entries that a config refresh walks. BoundsSpec gets a layer's bounds
 * by mapping its size through a matrix.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import androidx.window.extensions.layout.WindowLayoutComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer

// Small types that the filters, resolvers, specs and holders name.

/** The config entries by key; ConfigRefresher refreshes them under this class's lock. */
object ConfigRegistry {
    @JvmField val random = java.util.Random()
    /**
     * A plain HashMap with no locking of its own, so any change must hold the ConfigRegistry lock
     * that ConfigRefresher takes.
     */
    @JvmField val entries = HashMap<String, ConfigEntry>()
}

/** A config entry that reloads when the config refreshes. */
fun interface ConfigEntry {
    fun onRefresh(value: Boolean)
}

/** Hears that the config refreshed. */
fun interface RefreshListener {
    fun refresh(value: Boolean)
}

/** Decides whether a target passes, and streams whether it would. */
interface Filter {
    fun isApplicable(target: FilterTarget): Boolean
    fun asFlow(options: FilterOptions?): ValueStream
    fun accepts(target: FilterTarget): Boolean
}

/** Something a filter is asked about. */
open class FilterTarget

/** Options of a filter's stream. */
class FilterOptions

/** The state a filter tests, as its current value and a flow of its values. */
class StateSource(initial: Any?) {
    /**
     * A StateFlow keeps only its latest value and does not emit a value equal to the current one,
     * so a filter's stream gets no repeat for an unchanged state.
     */
    @JvmField val states = MutableStateFlow(initial)
    fun currentState() = states.value
}

/** The body of a filter's stream: whether each state of its source matches. */
class FilterStreamBlock(@JvmField val filter: BaseFilter, completion: Continuation?, kind: Int)

/** Builds streams. */
object Streams {
    /**
     * The stream is cold: nothing is computed until it is collected, and then a collector first
     * gets matches for the current state and then one result for each later distinct state.
     */
    @JvmStatic
    fun create(block: FilterStreamBlock) = ValueStream(block.filter.source.states.map { block.filter.matches(it) })
}

/** A flow of whether something matches. */
class ValueStream(flow: Flow<Boolean>) : Flow<Boolean> by flow

/** Gives an image's size for a request. */
fun interface SizeProvider {
    fun resolve(context: ResolveContext): Any?
}

/** An image size in pixels. */
data class ImageSize(val width: Int, val height: Int)

/** What a size is resolved for. */
class ResolveContext

/** A drawn layer of an animation: its bounds are its size mapped through the given matrix. */
abstract class BoundsSpec(@JvmField val context: BoundsContext, @JvmField val params: SpecParams) {
    /**
     * The base bounds ignore applyParents: the rect becomes 0,0 to width,height and is then
     * mapped, so width 100, height 50 and a translate of 10,20 give 10,20 to 110,70.
     */
    open fun getBounds(bounds: RectF, matrix: Matrix, applyParents: Boolean) {
        bounds.set(0f, 0f, params.width, params.height)
        matrix.mapRect(bounds)
    }

    abstract fun drawContent(canvas: Canvas, matrix: Matrix, alpha: Int, state: DrawState?)
}

/** The animation a layer belongs to. */
class BoundsContext

/** A layer's size. */
class SpecParams(@JvmField val width: Float, @JvmField val height: Float)

/** What drawing a layer passes on. */
class DrawState

/** The window layout component and the callback it reports to. */
open class WindowLayoutBase(@JvmField val component: WindowLayoutComponent, @JvmField val callback: LayoutCallback)

/** Hears window layout changes. */
interface LayoutCallback

/** A gap in pixels. */
open class Spacing(@JvmField val value: Int)

/** What a resource name resolves to. */
interface ResolvedResource

/** The stage of a fragment's lifecycle. */
enum class LifecycleStage { RESUMED }

/** Writes an [ItemKey] as its id and type. */
object ItemSerializer : KSerializer<ItemKey> by ItemKey.serializer()
