/*
 * Collects a six-digit code in a row of six number fields. Each field gets a DigitWatcher that
 * moves focus forward and fires the callbacks, a delete handler that moves focus back, and a paste
 * handler that fills all the fields; once built, the first field takes focus and the soft keyboard
 * is requested.
 */
package com.ixlelix.components.inputfield

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import designsystem.Drawables
import designsystem.TextStyles

class CodeEntryView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    // Internal so DigitWatcher can move focus to the next field; list order matches on-screen
    // order.
    internal val digitFields = mutableListOf<DigitEditText>()

    /** Called when a digit changes, unless the code is complete and a completion listener is set. */
    var onCodeChanged: (() -> Unit)? = null

    /** Called when all six digits are filled. */
    var onCodeCompleted: (() -> Unit)? = null

    val code: String
        get() = digitFields.joinToString("") { it.text.toString() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.LEFT
        for (i in 0 until 6) {
            val field =
                DigitEditText(context).apply {
                    // Zero width with weight 1 splits the row evenly, and every field but the
                    // first gets a 12-pixel leading gap.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        if (i > 0) marginStart = 12
                    }
                    inputType = InputType.TYPE_CLASS_NUMBER
                    gravity = Gravity.CENTER
                    setTextAppearance(TextStyles.codeDigit)
                    setBackgroundResource(Drawables.digit_background)
                    addTextChangedListener(DigitWatcher(i, this@CodeEntryView))
                    setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                            // Only an already-empty field hands focus back, so one delete clears a
                            // digit and the next moves left; returning false still leaves the key
                            // to the field.
                            if (text.isNullOrEmpty() && i > 0) {
                                digitFields[i - 1].requestFocus()
                            }
                        }
                        false
                    }
                    onPaste = { text -> fillFromText(text)}
                }
            digitFields.add(field)
            addView(field)
        }
        // Posted so the focus and keyboard requests run after construction.
        post { showKeyboard(context) }
    }

    private fun showKeyboard(context: Context) {
        if (digitFields.isNotEmpty()) {
            digitFields[0].requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(digitFields[0], InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun fillFromText(text: String) {
        val digits = text.trim()
        // Pastes of any other trimmed length are ignored; " 123456 " puts one digit in each field,
        // and each setText fires that field's watcher.
        if (digits.length == 6) {
            for (i in 0 until 6) {
                digitFields[i].setText(digits[i].toString())
            }
        }
    }

    companion object
}
