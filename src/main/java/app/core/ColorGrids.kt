/*
 * Builds colour-picker grids: each colour becomes a square swatch view, referenced by a Flow
 * helper that wraps the swatches into rows. A shared holder keeps the picked colour. A shared
 * swatch map lets a tap in one grid clear the selection in the others.
 */
package app.core

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

/** Binds params to a target view. */
fun interface BindFunction {
    fun bind(params: Any?, target: Any?): Any?
}

fun interface ColorChangeListener {
    fun onColorChanged(color: Int)
}

/** The picked colour. */
class ColorHolder(@JvmField var color: Int)

class ColorGridConfig(@JvmField val swatchSize: Int)

object ColorGridBinder {
    /**
     * Fills the grid with a swatch per colour, columns to a row. A tap picks that colour, marks its
     * swatch alone selected among all grids' swatches, and tells the listener.
     */
    @JvmStatic
    fun bindGrid(holder: ColorHolder, swatches: LinkedHashMap<Int, View>, shown: ArrayList<Int>, columns: Int,
                 listener: ColorChangeListener, config: ColorGridConfig, grid: ConstraintLayout, colors: ArrayList<Int>) {
        // WRAP_ALIGNED with columns as the wrap count lines up the rows. For example, 10 colours
        // in 4 columns give rows of 4, 4 and 2.
        val flow = Flow(grid.context).apply { setWrapMode(Flow.WRAP_ALIGNED); setMaxElementsWrap(columns) }
        grid.addView(flow)
        flow.referencedIds = colors.map { color ->
            View(grid.context).apply {
                id = View.generateViewId()
                setBackgroundColor(color)
                isSelected = color == holder.color
                setOnClickListener {
                    holder.color = color
                    swatches.forEach { (c, swatch) -> swatch.isSelected = c == color }
                    listener.onColorChanged(color)
                }
                grid.addView(this, config.swatchSize, config.swatchSize)
                // Keyed by colour, so a colour shown in two grids keeps only the later swatch
                // here.
                swatches[color] = this
                shown += color
            }.id
        }.toIntArray()
    }
}
