/*
 * A one-character input cell that keeps the cursor after its character and hands clipboard text
 * pasted from the context menu to onPaste instead of inserting it. Input-method connections are
 * wrapped in CommitInterceptingInputConnection together with the onPaste value held at the moment
 * the connection is created.
 */
package com.ixlelix.components.inputfield

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

/**
 * an AppCompatEditText which handles the "paste" context item by intercepting the commits and
 * passing back the result to be handled by the parent. also only allows 1 character to be entered
 */
class DigitEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isCursorVisible = true

        // LengthFilter(1) truncates every insertion to one character. Because all text is selected
        // on focus, typing a new digit replaces the old one.
        filters = arrayOf(InputFilter.LengthFilter(1))
        setSelectAllOnFocus(true)
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selectAll()
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // not implemented
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) return
                // Moves the cursor after the single character whenever text changes. Empty text is
                // skipped.
                setSelection(s.length)
            }
        })
    }

    var onPaste: ((String) -> Unit)? = null

    /**
     * onPaste is read only here, so it should be assigned before the input connection is created
     * if this wrapper is to receive it.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection = CommitInterceptingInputConnection(
        super.onCreateInputConnection(outAttrs),
        onPaste
    )

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the first clip item is used, coerced to text. A missing clip or missing text
            // gives null, and the default handler then runs.
            val pasteData = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
            if (pasteData != null) {
                // Returns true even when onPaste is null, so the paste is consumed and nothing is
                // inserted.
                onPaste?.invoke(pasteData)
                return true
            }
        }

        return super.onTextContextMenuItem(id)
    }
}
