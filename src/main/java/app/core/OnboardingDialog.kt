/*
 * Builds every view in its init block, so the SheetBuilder must be complete before the dialog is
 * made. Header texts come first, then one view per item in the builder's order, all in one
 * vertical LinearLayout set as the content. A UiHelper adds bold choices, a header action, a
 * message and an error; a plain builder gets a bold title and a normal subtitle.
 */
package app.core

import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import dralalio.launcher.R

/**
 * The bottom sheet that shows a SheetBuilder: its close mark, title and subtitle (and a UiHelper's
 * message and error), then each item in its layout. onDismiss runs when it closes.
 */
class OnboardingDialog(@JvmField val builder: SheetBuilder, @JvmField val onDismiss: OneArgFunction?) :
    BottomSheetDialog(builder.context) {
    /**
     * Every header text and item view is appended here, so display order is creation order.
     */
    private val list = LinearLayout(builder.context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Collects radio indicators across all tiles, so checking one can clear the others.
     */
    private val radios = ArrayList<CompoundButton>()

    init {
        // Null for a plain SheetBuilder, in which case each ?. below falls back to the plain
        // default.
        val helper = builder as? UiHelper
        if (builder.hasCloseAction) text("\u2715", false).setOnClickListener { perform(builder.closeAction, it) }
        builder.title?.let { title ->
            text(title, helper?.titleBold ?: true).setOnClickListener { perform(helper?.headerAction, it) }
        }
        builder.subtitle?.let { text(it, helper?.subtitleBold ?: false) }
        if (helper?.message != null && helper.messageVisible) {
            text(helper.message, false).gravity = if (helper.messageCentered) Gravity.CENTER_HORIZONTAL else Gravity.START
        }
        if (helper?.errorShown == true) {
            val error = helper.error
            // A null error message falls back to the string resource messageRes.
            val view = text(error.message ?: context.getText(error.messageRes), false)
            if (helper.errorRed) view.setTextColor(Color.RED)
        }
        val inflater = LayoutInflater.from(context)
        for (item in builder.items) list.addView(view(item, inflater))
        setContentView(list)
    }

    /**
     * Adds the new view to the list itself and returns it, so callers can set gravity, color or a
     * click listener.
     */
    private fun text(text: CharSequence, bold: Boolean) = TextView(context).also {
        it.text = text
        it.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
        list.addView(it)
    }

    /**
     * A Spacer's height is in dp, so 8 at density 2.75 gives 22 pixels. An unmatched item reaches
     * the last branch, whose cast throws ClassCastException unless it is a TextItem.
     */
    private fun view(item: Any?, inflater: LayoutInflater): View = when (item) {
        is SheetItem -> tile(item, inflater)
        is MessageItem -> (inflater.inflate(item.layout, list, false) as TextView).apply {
            text = item.text
            setTextIsSelectable(item.selectable)
            if (item.linksClickable) movementMethod = LinkMovementMethod.getInstance()
        }
        is LayoutItem -> inflater.inflate(item.layout, list, false).also { item.binder.invoke(this, it) }
        is Spacer -> View(context).apply { minimumHeight = (item.height * resources.displayMetrics.density).toInt() }
        else -> TextView(context).apply { text = (item as TextItem).text }
    }

    /**
     * A tile with a selection indicator toggles it (a radio one checks it and clears the others);
     * any other tile closes the sheet once its action has run.
     */
    private fun tile(item: SheetItem, inflater: LayoutInflater): View {
        val view = inflater.inflate(item.layout, list, false)
        view.findViewById<TextView>(R.id.title).apply {
            text = item.title
            setTypeface(null, if (item.style == ButtonStyle.POSITIVE) Typeface.BOLD else Typeface.NORMAL)
        }
        view.findViewById<TextView>(R.id.summary).apply {
            text = item.description
            visibility = if (item.description == null) View.GONE else View.VISIBLE
        }
        // A binder fills the tile's icon; without one the icon is hidden.
        if (item.binder != null) item.binder.invoke(this, view, null) else view.findViewById<ImageView>(R.id.icon)?.visibility = View.GONE
        val indicator = view.findViewById<CompoundButton>(R.id.indicator)
        indicator?.isChecked = item.checked
        if (indicator != null && item.option.isRadio) radios += indicator
        view.isEnabled = item.enabled
        // The indicator changes first, then onClick runs. Only a tile without an indicator closes
        // the sheet afterwards.
        if (item.clickable) view.setOnClickListener {
            when {
                indicator == null -> {}
                // Compares by identity, so only this tile's radio ends up checked and every other
                // one is cleared.
                item.option.isRadio -> radios.forEach { radio -> radio.isChecked = radio === indicator }
                else -> indicator.toggle()
            }
            perform(item.onClick, it)
            if (indicator == null) dismiss()
        }
        return view
    }

    /**
     * A null action is skipped; an action gets this dialog, the view and a null third argument.
     */
    private fun perform(action: SuspendFunction3?, view: View) {
        action?.invoke(this, view, null)
    }

    override fun onStop() {
        super.onStop()
        onDismiss?.invoke(this)
    }
}
