/*
 * Formats a card number field as the user types. It detects the card type from the current text,
 * rejects edits with more characters than that type's number length, and regroups the digits with
 * spaces in the type's pattern. beforeTextChanged saves the text and edit start so an over-long
 * edit can be undone. afterTextChanged detaches itself, rewrites the field, places the cursor and
 * reattaches before reporting to the CardEntryListener. cardType persists between edits so the
 * listener learns whether the type changed.
 */
package com.ixlelix.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixlelix.android.util.CreditCardUtils;
import com.ixlelix.android.utility.extensions.ErrorLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CreditCardNumberTextWatcher implements TextWatcher {
    private CreditCardUtils.CardType cardType;
    private final AddCreditCardFragment.CardEntryListener callback;
    private String preEditString;
    private int preEditSelection;
    private final EditText editText;

    public CreditCardNumberTextWatcher(AddCreditCardFragment.CardEntryListener callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        preEditString = s.toString();
        preEditSelection = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remove the text change listener so updating the text doesn't loop back here
        editText.removeTextChangedListener(this);

        final CreditCardUtils.CardType newCardType = CreditCardUtils.Companion.getCardType(s);

        // Remember the new card type only when it differs from the previous one
        final boolean cardTypeChanged = ErrorLogger.alsoIfTrue(newCardType != cardType,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        cardType = newCardType;
                        return Unit.INSTANCE;
                    }
                });

        String text = s.toString();

        // Only whitespace is stripped before this test, so for a 15-digit type a sixteenth digit
        // restores preEditString.
        if (text.replaceAll("\\s+", "").length() > newCardType.getNumberLength()) {
            // Don't let user edit to a longer than allowed length
            editText.setText(preEditString);

            // The saved position is reapplied only when it lies within the restored text; it is
            // the edit's start offset, not the old cursor end.
            if (preEditSelection > 0 && preEditSelection <= preEditString.length()) {
                editText.setSelection(preEditSelection);
            }

            // Reattach before the early return, because the listener was removed at the top.
            editText.addTextChangedListener(this);
            return;
        }

        boolean cardSaved = false;
        int cardDigitCount = 0;
        int selectionEnd = editText.getSelectionStart();
        StringBuilder formatted = new StringBuilder();

        // Digits past the type's length and all non-digits are left out of the rebuilt text.
        for (int i = 0, length = s.length(); i < length; i++) {
            if (cardDigitCount < newCardType.getNumberLength() && Character.isDigit(s.charAt(i))) {
                switch (newCardType) {
                    case AMEX:
                    case DINERS:
                        // For fifteen digits this gives 4-6-5, e.g. 378282246310005 becomes 3782
                        // 822463 10005.
                        if (cardDigitCount == 4 || cardDigitCount == 10) {
                            formatted.append(" ");
                        }
                        break;
                    case JCB_15:
                        // For fifteen digits this gives 4-5-6, with spaces before the 5th and 10th
                        // digits.
                        if (cardDigitCount == 4 || cardDigitCount == 9) {
                            formatted.append(" ");
                        }
                        break;
                    case JCB_16:
                    case MASTERCARD:
                    case DISCOVER:
                    case FSA:
                    case VISA:
                    case UNDEF:
                        // A space goes before the 5th, 9th, 13th digit and so on, e.g.
                        // 4111111111111111 becomes 4111 1111 1111 1111.
                        if (cardDigitCount % 4 == 0 && cardDigitCount > 0) {
                            formatted.append(" ");
                        }
                        break;
                    default:
                        break;
                }

                formatted.append(s.charAt(i));
                cardDigitCount++;

                // cardSaved becomes true only when the digit count reaches exactly the type's
                // number length.
                if (cardDigitCount == newCardType.getNumberLength()) {
                    cardSaved = true;
                }
            }
        }

        String formattedText = formatted.toString();

        editText.setText(formattedText);

        // The cursor moves a single step either way, one forward if formatting lengthened the text
        // and one back if it shortened it, and is then clamped to the new text's bounds.
        if (formattedText.length() > s.length()) {
            selectionEnd++;
        }

        if (formattedText.length() < s.length()) {
            // Formatted text is shorter, move the cursor back one
            selectionEnd--;
        }

        editText.setSelection(Math.max(0, Math.min(selectionEnd, formattedText.length())));

        // Put the text change listener back
        editText.addTextChangedListener(this);

        // Notify the callback of the card type and whether the number is complete
        callback.onCardNumberChanged(cardTypeChanged, newCardType, cardSaved);
    }
}
