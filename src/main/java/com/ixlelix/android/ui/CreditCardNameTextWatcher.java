/*
 * After every edit of the name field it is attached to, clears any name error through the
 * CardEntryListener without reading or changing the text; the other two hooks do nothing.
 */
package com.ixlelix.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CreditCardNameTextWatcher implements TextWatcher {
    private final AddCreditCardFragment.CardEntryListener callback;

    public CreditCardNameTextWatcher(AddCreditCardFragment.CardEntryListener callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.clearNameError();
    }
}
