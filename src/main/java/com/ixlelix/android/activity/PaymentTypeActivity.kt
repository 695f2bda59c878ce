/*
 * Hosts a CreditCardsFragment for choosing a payment method and returns the chosen method to the
 * caller. onCreate reads the launch extras and passes them to the fragment, but only on first
 * creation. When a method is picked, the fragment calls back through PaymentMethodListener, which
 * ends the activity with RESULT_OK. The card choice sheet calls onCancelled or onSelected, and
 * each call is forwarded to the hosted fragment to start PayPal or card entry.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CreditCardsFragment
import com.ixlelix.android.fragment.creditcard.CreditCardChoiceSheet
import res.R

class PaymentTypeActivity : BaseActivity(), CreditCardsFragment.PaymentMethodListener,
    CreditCardChoiceSheet.CardChoiceListener {

    private var lastAction: String? = null
    private var fromScreen: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        initToolbar()

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val intent = intent
            fromScreen = intent.getStringExtra("fromScreen")
            lastAction = intent.getStringExtra("last_action")
            val isBusiness = intent.getBooleanExtra("is_business", false)
            val fsaStatus = intent.getIntExtra("fsa_status", 0)
            val isPowerBooking = intent.getBooleanExtra("is_power_booking", false)
            val isMonthly = intent.getBooleanExtra("is_monthly", false)
            val isCheckout = intent.getBooleanExtra("is_from_checkout", false)
            val isPaymentList = intent.getBooleanExtra("is_payments_list", false)
            val isFromChangeReservation = intent.getBooleanExtra("is_from_change_reservation", false)
            val isMonthlyRateRecurrable = intent.getBooleanExtra("is_monthly_rate_recurrable", false)
            // Missing extras fall back to defaults: false for flags, 0 for fsa_status and an empty
            // string for currency_type. payment_method_use_credit below is the exception and
            // defaults to true.
            val currencyType = intent.getStringExtra("currency_type") ?: ""
            addFragment(
                CreditCardsFragment.newInstance(
                    isBusiness,
                    intent.getStringExtra("selected_credit_card_id"),
                    fsaStatus,
                    isPowerBooking,
                    isMonthly,
                    isCheckout,
                    isPaymentList,
                    isFromChangeReservation,
                    isMonthlyRateRecurrable,
                    currencyType,
                    intent.getBooleanExtra("payment_method_use_credit", true),
                    false,
                    false,
                    intent.getBooleanExtra("is_part_of_loyalty_program", false)
                )
            )
        } else {
            refreshToolbarTitle()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Leaves through the parent activity without setting a result, so a caller waiting for
            // one gets RESULT_CANCELED.
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The checked flag is not read. Any selection returns the method under payment_method and
     * closes the screen.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, checked: Boolean) {
        val intent = Intent()
            .putExtra("payment_method", paymentMethod)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /** The card choice sheet of CreditCardsFragment reports back to its host activity. */
    override fun onCancelled() {
        (getCurrentFragment() as CreditCardsFragment?)?.launchPayPal()
    }

    /**
     * The current fragment must be a CreditCardsFragment or absent. When it is absent the call is
     * skipped, and any other type fails the cast.
     */
    override fun onSelected(isFsa: Boolean) {
        (getCurrentFragment() as CreditCardsFragment?)?.launchAddCard(isFsa)
    }
}
