package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.booking.util.runIf
import com.ixlelix.android.fragment.creditcard.AddCreditCardFragment
import com.ixlelix.android.util.CardValidator

/**
 * Groups card digits by card type while typing and blocks input longer than the type allows.
 */
class CardNumberFormatWatcher(
    private val callback: AddCreditCardFragment.CardInputWatcher,
    private val editText: EditText
) : TextWatcher {
    private var cardType: CardValidator.CardType? = null

    /**
     * Set in beforeTextChanged, which always runs before afterTextChanged for a user edit.
     */
    private lateinit var preEditString: String
    private var preEditCursor: Int = 0

    private fun updateCardType(cardType: CardValidator.CardType) {
        this.cardType = cardType
    }

    override fun afterTextChanged(s: Editable) {
        // Be free of this Text Watcher for a bit
        editText.removeTextChangedListener(this)

        val cardType = CardValidator.detectCardType(s)

        // True only when the detected type differs from the last one; the new type is then stored.
        val typeWasUpdated = (cardType != this.cardType).runIf { updateCardType(cardType) }

        // Counts characters with whitespace removed, so non-digit characters still count toward
        // the limit.
        val isTooLong = s.toString().replace("\\s+".toRegex(), "").length > cardType.length
        if (isTooLong) {
            editText.setText(preEditString)
            // The saved cursor is applied only when it fits inside the restored text.
            if (preEditCursor > 0 && preEditCursor <= preEditString.length) {
                editText.setSelection(preEditCursor)
            }
            // Setting editText requires we remove/reset the listener
            editText.addTextChangedListener(this)
            return
        }

        var cursor = editText.selectionStart

        // format the card number
        val text = StringBuilder()
        var i = 0

        for (c in s.toString().toCharArray()) {
            // Stops after cardType.length digits, which also sets the completion flag below.
            if (i == cardType.length) {
                break
            }

            if (!Character.isDigit(c)) {
                continue
            }

            when (cardType) {
                CardValidator.CardType.UNDEF,
                CardValidator.CardType.VISA,
                CardValidator.CardType.MASTERCARD,
                CardValidator.CardType.FSA,
                CardValidator.CardType.DISCOVER,
                CardValidator.CardType.JCB_16 -> {
                    // Groups of four, e.g. "4111 1111 1111 1111".
                    if (i % 4 == 0 && i > 0) {
                        text.append(" ")
                    }
                }
                CardValidator.CardType.DINERS,
                CardValidator.CardType.AMEX -> when (i) {
                    // Grouping 4-6-5, e.g. "3782 822463 10005".
                    4, 10 -> text.append(" ")
                }
                CardValidator.CardType.JCB_15 -> when (i) {
                    // Grouping 4-5-6 for the 15-digit type.
                    4, 9 -> text.append(" ")
                }
            }

            text.append(c)
            i++
        }

        val textString = text.toString()

        editText.setText(textString)

        // If the text is now bigger than it was before cursor should move up one for
        // the added delimiter
        if (textString.length > s.length) cursor++

        // If we delete throw the cursor back one to account for removed delimiter
        if (textString.length < s.length) cursor--

        // If the length is the same the cursor will move one the same as the edit
        editText.setSelection(cursor.coerceIn(0, textString.length))
        // Finally reset the Text Watcher
        editText.addTextChangedListener(this)

        var isComplete = false
        if (i == cardType.length) {
            isComplete = true
        }
        callback.onCardTypeChanged(typeWasUpdated, cardType, isComplete)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        preEditString = s.toString()
        preEditCursor = start
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
