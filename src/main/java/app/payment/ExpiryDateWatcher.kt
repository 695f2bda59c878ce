/*
 * Keeps a card expiry field in MM/YY form. beforeTextChanged stores the cursor, and onTextChanged
 * marks an edit as a deletion when nothing was inserted. afterTextChanged then validates and
 * rewrites the Editable in place, restoring previousText on bad input. The callback learns whether
 * all five characters are present whenever the accepted text changes.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ixlelix.android.fragment.creditcard.AddCreditCardFragment

class ExpiryDateWatcher(
    private val callback: AddCreditCardFragment.CardInputWatcher,
    private val editText: EditText
) : TextWatcher {
    private var cursorPosition = 0
    private var deleting = false
    private var previousText = ""
    private val maxLength = 5

    private fun restorePreviousText() {
        // The listener is detached while the text is reset, so setText does not run this watcher
        // again.
        editText.removeTextChangedListener(this)
        editText.setText(previousText)
        editText.setSelection(cursorPosition)
        editText.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {
        // Index 2 must be the slash, which is inserted if missing; any other non-digit rejects the
        // edit.
        for (i in s.indices) {
            if (i == 2) {
                if (s[i] != '/') {
                    s.replace(i, i, "/") // insert '/' before the third character
                }
            } else if (s[i] !in '0'..'9') {
                restorePreviousText()
                return
            }
        }

        if (s.length >= 2) {
            try {
                // For example, 13 or 00 restore the previous text, while 07 passes.
                val firstTwo = s.subSequence(0, 2).toString().toInt()
                // Month must be from 1 to 12; 00 and values above 12 are rejected.
                if (firstTwo < 1 || firstTwo > 12) {
                    restorePreviousText()
                    return
                }
            } catch (ex: Exception) {
                // month isn't numeric, so keep the previous text
                restorePreviousText()
                return
            }
        }

        // months 2-9 typed as a single digit get a leading zero
        if (s.length == 1 && s[0] in '2'..'9') {
            // Typing 5 gives 05 here, and the slash below then makes it 05/.
            s.insert(0, "0")
        }
    
        if (s.length == 2 && s[0] == '1' && s[1] > '2') {
            s.delete(1, 1)
        }
        // After a backspace removes the slash from 05/, the remaining 05 is cut to 0 instead of
        // getting the slash back.
        if (s.length == 2 && deleting == true) {
            s.delete(1, 2)
        }
        if (s.length == 2) {
            s.insert(2, "/")
        }
        if (previousText != s.toString()) {
            callback.onExpirationFocusChanged(s.length == maxLength)
            previousText = s.toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        cursorPosition = editText.selectionEnd
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (count == 0) {
            deleting = true
        } else {
            deleting = false
        }
    }
}
