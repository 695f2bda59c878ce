package com.ixlelix.components.inputfield

import android.text.Editable
import android.text.TextWatcher

class DigitWatcher(
    private val index: Int,
    private val view: CodeEntryView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // A single typed character moves focus to the next field; the last field, index 5, has no
        // next field.
        if (s?.length == 1 && index < 5) {
            view.digitFields[index + 1].requestFocus()
        }
        // Notify completion once all six digits are set, otherwise (or without a completion listener) notify change
        (view.onCodeCompleted.takeIf { view.code.length == 6 } ?: view.onCodeChanged)?.invoke()
    }
}
