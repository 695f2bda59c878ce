package app.textwatch

import android.text.Editable
import android.text.TextWatcher

/**
 * Simple functional wrapper for TextWatchers. Only the needed listeners have to be passed, and each
 *   one is called only when the text differs from the last text it was called with.
 */
class TextChangeWatcher(

    private val beforeListener: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit = {  _, _, _, _ -> },

    private val onTextListener: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> },

    private val afterListener: (s: Editable?) -> Unit = { _ -> }

) : TextWatcher {

    // Each callback keeps its own last text, so one listener firing does not suppress another. All
    // start as null, so the first call always fires, even for empty text.
    private var lastBeforeText: String? = null
    private var lastOnText: String? = null
    private var lastAfterText: String? = null

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null", so null input and the literal text "null" are
        // treated as the same text.
        if (lastAfterText != s.toString()) {
            lastAfterText = s.toString()
            afterListener(s)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Compares only the text and ignores start, count and after, so two edits that leave the
        // same text produce a single call.
        if (lastBeforeText != s.toString()) {
            lastBeforeText = s.toString()
            beforeListener(s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (lastOnText != s.toString()) {
            lastOnText = s.toString()
            onTextListener(s, start, before, count)
        }
    }

}
