/*
 * Hosts a credit card screen and returns the user's choice to the caller as an activity result. On
 * first creation it shows either a card list, when "is_fsa" is true, or a card form; the list's
 * add request then swaps in a new-card form. A created payment method or a chosen saved card is
 * put in a RESULT_OK intent and the activity finishes, while a back press sets RESULT_CANCELED.
 */
package com.ixlelix.android.ixlelix.creditcard

import core.LayoutRes
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.model.CreditCardEntity
import base.BaseActivity

class AddCreditCardActivity : BaseActivity(), CreditCardFragment.Listener, CreditCardListFragment.Listener {
    /**
     * Kept so showCardForm can pass them on later, when the list asks for a new card form; they
     * are 0 and false when the intent lacks the extras.
     */
    private var accountType: Int = 0
    private var hideMakeDefault: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar()

        // accountType and hideMakeDefault are read on every creation, so a card form opened after
        // a recreate still gets the caller's values.
        accountType = intent.getIntExtra("account_type", 0)
        hideMakeDefault = intent.getBooleanExtra("hide_make_default", false)
        // Only first creation chooses between list and form; after a recreate the restored
        // fragment stays.
        if (savedInstanceState == null) {
            val isFsa = intent.getBooleanExtra("is_fsa", false)
            if (isFsa) {
                replaceFragment(CreditCardListFragment.newInstance())
            } else {
                showCardForm(false)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }

    /**
     * isNewCard is false for the form shown at launch and true when the list asks to add a card.
     */
    private fun showCardForm(isNewCard: Boolean) {
        replaceFragment(
            CreditCardFragment.newInstance(isNewCard, accountType, hideMakeDefault)
        )
    }

    override fun onAddNewCard() {
        showCardForm(true)
    }

    /**
     * The payment method goes back under "stripeToken", which is the key the caller reads from the
     * RESULT_OK data.
     */
    override fun onPaymentMethodCreated(paymentMethod: AnonymousCreditCardPaymentMethod) {
        val data = Intent()
        data.putExtra("stripeToken", paymentMethod)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Only the card id and the default flag are returned, not the whole entity.
     */
    override fun onCreditCardSelected(creditCard: CreditCardEntity, setDefault: Boolean) {
        val data = Intent()
        data.putExtra("creditCardId", creditCard.cardId)
        data.putExtra("set_default", setDefault)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    companion object
}
