/*
 * Callback contract for card selection, adding a card, cancel, retry, and delivering an int code
 * or a text message.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.model.CreditCardEntity;

public interface CreditCardCallbacks {
    void onCardSelected(CreditCardEntity creditCard);
    void onAddCardClicked();
    void onCancel();
    void onRetry();
    void onCodeReceived(int code);

    void onMessage(String message);
}
