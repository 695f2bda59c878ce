/*
 * Keeps a card expiry field in MM/YY form while the user types, and tells a CardEntryListener
 * whether the text has reached its full five characters. beforeTextChanged records the cursor, and
 * onTextChanged records whether the edit removed text. afterTextChanged then checks and reshapes
 * the text, restoring previousText when it finds a non-digit or an out-of-range month.
 */
package com.ixlelix.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class CreditCardExpirationTextWatcher implements TextWatcher {
    private int selectionEnd;
    private String previousText = "";
    private final int maxLength = 5;
    private boolean isDeleting;
    private final AddCreditCardFragment.CardEntryListener callback;
    private final EditText editText;

    public CreditCardExpirationTextWatcher(AddCreditCardFragment.CardEntryListener callback, EditText editText) {

        this.callback = callback;
        this.editText = editText;
    }

    /**
     * The watcher is detached while it sets text; otherwise setText would call afterTextChanged on
     * this same watcher again.
     */
    private void revertText() {
        editText.removeTextChangedListener(this);
        editText.setText(previousText);
        editText.setSelection(selectionEnd);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selectionEnd = editText.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isDeleting = count == 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (i == 2) {
                    if (s.charAt(i) != '/') {
                        s.replace(2, 2, "/");
                    }
                } else if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                    revertText();
                    return;
                }
            }
        }

        try {
            if (s.length() >= 2) {
                // Example: 13 and 00 are reverted, and 09 is kept.
                int month = Integer.parseInt(s.subSequence(0, 2).toString());
                if (month < 1 || month > 12) {
                    // Month must be from 1 to 12, revert the text
                    revertText();
                    return;
                }
            }
        } catch (Exception e) {
            revertText();
            return;
        }

        // A single digit from 2 to 9 can only be a month on its own, so prefix it with 0
        if (s.length() == 1 && s.charAt(0) >= '2' && s.charAt(0) <= '9') {
            // For example, typing 4 becomes 04, and the slash step below then makes it 04/.
            s.insert(0, "0");
        }

        // Second digit above 2 after a leading 1 is not a valid month
        if (s.length() == 2 && s.charAt(0) == '1' && s.charAt(1) > '2') {
            s.delete(1, 1);
        }

        // When the last edit removed text and two characters remain, the second one is dropped, so
        // backspacing over the slash in 12/ leaves 1 instead of re-adding the slash at once.
        if (s.length() == 2 && isDeleting) {
            s.delete(1, 2);
        }

        if (s.length() == 2) {
            s.insert(2, "/");
        }

        // The listener is told only when the text actually changed; a length of 5 is the full
        // MM/YY text.
        if (!previousText.equals(s.toString())) {
            callback.onExpirationFocusChanged(s.length() == maxLength);
            previousText = s.toString();
        }
    }
}
