package com.syvinor.shake.internal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Implementation of {@link TextWatcher} interface that overrides beforeTextChanged and afterTextChanged as empty in order to prevent redundant code.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /**
     * Subclasses only need onTextChanged; they override this or afterTextChanged when the text
     * around an edit matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty method
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty method
    }

}
