/*
 * TextWatcher that ignores the before and during callbacks and, after each edit, only asks the
 * card input callback to clear its CVC error.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import com.ixlelix.android.fragment.creditcard.AddCreditCardFragment

class CallbackTextWatcher(
  private val callback: AddCreditCardFragment.CardInputWatcher
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        callback.clearCvcError()
    }
}
