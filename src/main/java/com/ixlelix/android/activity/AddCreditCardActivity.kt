/*
 * Hosts the card-entry flow and hands its outcome back to the caller. On first creation it shows
 * the commuter card administrators fragment when the intent sets is_fsa, and the card form
 * otherwise. When the administrators flow reports it is finished, the card form is added in FSA
 * mode. The fragments report back through the listener callbacks, each of which sets RESULT_OK
 * with a card id or payment method and finishes. The back and up actions finish with a cancelled
 * result.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.fragment.creditcard.AddCreditCardFragment
import com.ixlelix.android.fragment.creditcard.CommuterCardAdministratorsFragment
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.util.registerBackCallback

class AddCreditCardActivity : BaseActivity(), AddCreditCardFragment.OnCreditCardAddedListener,
    CommuterCardAdministratorsFragment.Host {
    /**
     * Read from the intent on every creation, so a card form opened after recreation keeps them.
     */
    private var accountType: Int = 0
    private var hideMakeDefault: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(this, ::handleBackPressed)
        setContentView(LayoutRes.activity_content)
        setupToolbar(ResourceIds.screen_title)

        accountType = intent.getIntExtra("account_type", 0)
        hideMakeDefault = intent.getBooleanExtra("hide_make_default", false)
        // Fragments are added only on first creation. After recreation the fragment manager
        // restores them, while the two fields above are re-read.
        if (savedInstanceState == null) {
            val isFSACard = intent.getBooleanExtra("is_fsa", false)

            if (isFSACard) {
                val fragment = CommuterCardAdministratorsFragment.newInstance()
                addFragment(fragment)
            } else {
                showAddCreditCard(false)
            }
        }
    }

    private fun handleBackPressed() {
        val resultBundle = Intent()
        setResult(Activity.RESULT_CANCELED, resultBundle)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        // Returns false after finishing.
        return false
    }

    private fun showAddCreditCard(isFSACard: Boolean) {
        // This is called with false on first creation and with true from onFlowFinished. Both
        // calls pass the account type and flag read in onCreate.
        addFragment(AddCreditCardFragment.newInstance(isFSACard, accountType, hideMakeDefault))
    }

    override fun onCreditCardAdded(creditCard: CreditCardEntity, setDefault: Boolean) {
        val resultBundle = Intent()
        // The caller reads the result through the creditCardId and set_default keys.
        resultBundle.putExtra("creditCardId", creditCard.cardId)
        resultBundle.putExtra("set_default", setDefault)
        setResult(Activity.RESULT_OK, resultBundle)
        finish()
    }

    override fun onPaymentMethodAdded(method: AnonymousCreditCardPaymentMethod) {
        val resultBundle = Intent()
        // The payment method is returned under the stripeToken key, with no set_default flag.
        resultBundle.putExtra("stripeToken", method)
        setResult(Activity.RESULT_OK, resultBundle)
        finish()
    }

    override fun onFlowFinished() {
        showAddCreditCard(true)
    }

    companion object
}
