/*
 * invoke runs once per bind and returns Unit.UNIT; the view must be a TextInputLayout holding an
 * EditText with id input.
 */
package app.core

import android.text.InputFilter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R

/**
 * Binds a sheet's text input: its type, label, text, hint and helper text, a length limit (0 for
 * none) and focus. Each change goes to onChange and to the callback's check, whose error shows; the
 * keyboard's done action hands the text to onConfirm.
 */
class TextInputConfig(
    private val inputType: Int,
    private val onChange: SuspendFunction3?,
    private val maxLength: Int,
    private val callback: TextInputCallback?,
    private val onConfirm: SuspendFunction3?,
    private val label: CharSequence?,
    private val text: String?,
    private val hint: CharSequence?,
    private val helperText: CharSequence?,
    private val autoFocus: Boolean,
) : ActionFunction {
    override fun invoke(dialog: Any?, view: Any?): Any {
        val layout = view as TextInputLayout
        val input = layout.findViewById<EditText>(R.id.input)
        layout.hint = label
        layout.placeholderText = hint
        layout.helperText = helperText
        input.inputType = inputType
        // A limit of 0 or less leaves the filters alone; otherwise this one filter replaces any
        // set before.
        if (maxLength > 0) input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // The text is set before the watcher is added, so the starting text raises neither
        // onChange nor a check error.
        input.setText(text)
        input.doAfterTextChanged {
            // A null from check clears any error shown before.
            if (callback != null) layout.error = callback.check(it.toString())
            onChange?.invoke(dialog, it.toString(), null)
        }
        input.setOnEditorActionListener { v, action, _ ->
            val done = action == EditorInfo.IME_ACTION_DONE && onConfirm != null
            if (done) onConfirm!!.invoke(dialog, v.text.toString(), null)
            // Returning true consumes the done action; any other action, or done with no
            // onConfirm, returns false and gets the keyboard's default handling.
            done
        }
        if (autoFocus) input.requestFocus()
        return Unit.UNIT
    }
}
