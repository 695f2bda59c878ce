/*
 * Renders an input component as a titled, themed text field and shows its validity in the border.
 * Three backgrounds are built once: normal, outline for focus, and error. Their fill is the same
 * and only the stroke colour differs. The text watcher forwards each change to onTextChanged,
 * while focus changes and bind rerun isValid, report the result through onValidate and pick a
 * background. component is lateinit and must be set before bind or any listener fires.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

class TextInputViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    lateinit var component: InputComponent

    private val inputRoot: LinearLayout = itemView.findViewById(R.id.shake_sdk_input_root)
    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_input_title)
    private val editText: EditText = itemView.findViewById(R.id.shake_sdk_input_edit_text)
    private val requiredDot: ImageView = itemView.findViewById(R.id.shake_sdk_input_required_dot)

    private val normalBackground =
        createBackground(
            themeLoader?.secondaryBackgroundColor ?: 0
        )
    private val outlineBackground =
        createBackground(
            themeLoader?.outlineColor ?: 0
        )

    /**
     * The error stroke comes from a colour resource rather than the theme, so it is present even
     * without a theme.
     */
    private val errorBackground =
        createBackground(
            ContextCompat.getColor(itemView.context, R.color.shake_sdk_error_color)
        )

    init {
        inputRoot.elevation = themeLoader?.elevation ?: 0.0f

        // setText in bind also fires this watcher, so onTextChanged receives the component's own
        // text on every bind.
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                component.onTextChanged?.invoke(s.toString())
            }
        })

        // The validity check comes before the focus check, so an invalid field keeps the error
        // border even while focused.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!isValid()) {
                component.onValidate?.invoke(false)
                applyErrorBackground()
                return@setOnFocusChangeListener
            }

            component.onValidate?.invoke(true)
            // The outline or normal background set just below replaces this one immediately.
            applyValidBackground()

            if (hasFocus) {
                applyOutlineBackground()
            } else {
                applyNormalBackground()
            }

        }
    }

    override fun bind() {
        // The title prefers component.value, then the label resource's text, and finally an empty
        // string.
        titleView.text = component.value ?: component.labelRes?.let {
            itemView.context.getText(it)
        } ?: ""

        component.minLength?.let { editText.minLines = it }
        component.maxLines?.let { editText.maxLines = it }
        component.maxLength?.let { editText.filters = arrayOf(InputFilter.LengthFilter(it)) }

        editText.inputType = component.lines
        editText.isEnabled = component.isEnabled
        editText.setText(component.text)
        if (component.isRequired) {
            requiredDot.visibility = View.VISIBLE
        } else {
            requiredDot.visibility = View.GONE
        }
        // This never applies the outline, so right after bind a valid field shows the normal
        // border even if it has focus.
        refreshFocusState()
    }

    private fun createBackground(color: Int): Drawable {
        // 2dp is converted to pixels and truncated, so at a density of 2.625 this gives 5.25,
        // which becomes 5px.
        val strokeDp = ViewHelper.dpToPx(itemView.context, 2.0f).toInt()

        return GradientDrawable().apply {
            // The fill always uses the secondary background colour, and only the stroke takes the
            // colour passed in.
            setColor(themeLoader?.secondaryBackgroundColor ?: 0)
            setStroke(strokeDp, color)
            cornerRadius = themeLoader?.borderRadius ?: 0.0f
        }
    }

    private fun refreshFocusState() {
        if (!isValid()) {
            component.onValidate?.invoke(false)
            applyErrorBackground()
            return
        }

        component.onValidate?.invoke(true)
        applyValidBackground()
    }

    private fun applyNormalBackground() {
        inputRoot.background = normalBackground
    }

    private fun applyValidBackground() {
        inputRoot.background = normalBackground
    }

    private fun applyOutlineBackground() {
        inputRoot.background = outlineBackground
    }

    private fun applyErrorBackground() {
        inputRoot.background = errorBackground
    }

    // Valid when there is no validator, the validator accepts the text, or the text is blank
    private fun isValid(): Boolean {
        val value = editText.text.toString()
        // If the validator rejects "ab", the result is false || false, so the field is invalid.
        // Whitespace-only text is valid even when rejected, and with no onSubmit the field is
        // always valid.
        return (component.onSubmit?.invoke(value) ?: true) || value.isBlank()
    }
}
