/*
 * Building blocks of a sectioned RecyclerView list. Items report their section, SectionEntry
 * records where each section starts, and BaseListItem rows carry an ItemKey made from id and view
 * type. A row's click goes to its ClickTarget, ListItems.perform sends a tap's action to a
 * TapTarget, and OpenOwnerAction asks an ItemOwner to open a key. ListItems.compare orders rows by
 * itemId.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The section an item belongs to. */
interface SectionKey

/** The section of items that get no header. */
object IgnoredSection : SectionKey

/** An item of a sectioned list. */
fun interface Item {
    fun getSection(): SectionKey?
}

/** A section and the index of its first item; equal by section, so each section is kept once. */
class SectionEntry(@JvmField val section: SectionKey?, @JvmField val index: Int) {
    /**
     * index is ignored, so a HashSet of entries keeps only the first entry added for each section.
     * A null section hashes to 0 and equals another null section.
     */
    override fun equals(other: Any?) = other is SectionEntry && other.section == section
    override fun hashCode() = section.hashCode()
}

/** The header row before a section's items. */
data class SectionHeader(val section: SectionKey?)

object ItemUtils {
    /**
     * Gives null for an empty list instead of throwing.
     */
    @JvmStatic fun lastElement(list: ArrayList<*>) = list.lastOrNull()
}

object EmptyItems {
    @JvmField val EMPTY_LIST: List<Any?> = EmptyList.empty
}

class SectionedItemBuilderCompanion

/**
 * A row of an item list with its view type and id, keyed by both; a click goes to the list's
 * ClickTarget. mask is Kotlin's default mask of id and tag, whose defaults (0, null) callers pass.
 */
abstract class BaseListItem(viewType: Int, parent: ItemOwner?, id: Long, tag: Any?, mask: Int) : ItemEntry(), Comparable<Any?> {
    /**
     * id.toInt() keeps only the low 32 bits of the id for the key, while the full Long is stored
     * in itemId.
     */
    @JvmField val itemKey = ItemKey(id.toInt(), viewType)

    init {
        itemId = id
    }

    abstract fun getDefaultCount(): Int

    abstract fun getDimensions(): Dimensions

    /**
     * By default this hands the row and the clicked view to the target; subclasses can override it
     * to use the holder.
     */
    open fun onClick(target: ClickTarget, holder: ItemViewHolder, view: View) = target.onItemClick(this, view)
}

fun interface ClickTarget {
    fun onItemClick(item: BaseListItem, view: View)
}

fun interface ClickHandler {
    fun handleClick()
}

/** The list that runs what a tap on its row asks for. */
fun interface TapTarget {
    fun onTap(action: Runnable)
}

interface TappableItem {
    fun handleTap(target: TapTarget, holder: ItemViewHolder, view: View): Boolean
}

/** What opens items: a folder, page or screen. */
fun interface ItemOwner {
    fun open(key: ItemKey)
}

/** Opens the item at its owner. */
class OpenOwnerAction(private val owner: ItemOwner, private val key: ItemKey) : Runnable {
    override fun run() = owner.open(key)
}

/** The size a row takes in the list. */
interface Dimensions

/** A grid cell: columns (min and max), size and spacing. */
class GridDimensions(val minColumns: Int, val size: Int, val maxColumns: Int, val spacing: Int) : Dimensions

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

class ItemViewTypes {
    companion object
}

/**
 * compare casts both itemIds to Long, so each must be a non-null Long or the cast throws; perform
 * just passes the action to the target's onTap.
 */
object ListItems {
    @JvmStatic fun perform(target: TapTarget, action: Runnable) = target.onTap(action)

    /** Orders rows by their ids. */
    @JvmStatic fun compare(item: BaseListItem, other: ListEntry) = (item.itemId as Long).compareTo(other.itemId as Long)
}
