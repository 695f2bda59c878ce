/*
 * Hosts the saved-cards screen and passes the caller's setup to it. On first creation it reads the
 * launch extras and shows a CreditCardsFragment built from them; on recreation it only refreshes
 * the toolbar title. As listener for the fragment and the card-choice sheet, it returns a chosen
 * payment method to the caller and closes, or forwards choice-sheet callbacks to the current
 * fragment. Each onStart may record a default-payment screen view, gated by showDefaultPayment.
 */
package com.ixlelix.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import app.res2.LayoutRes
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CreditCardsFragment
import com.ixlelix.android.fragment.creditcard.CreditCardChoiceSheet
import timber.log.Timber

class CreditCardsActivity : EnvironmentActivity(),
    CreditCardsFragment.PaymentMethodListener,
    CreditCardChoiceSheet.CardChoiceListener {

    /**
     * Gate read by openDefaultPaymentScreen; while false, onStart records nothing.
     */
    private var showDefaultPayment: Boolean = false
    /**
     * Filled only on first creation from the "fromScreen" extra, so it stays null after the
     * activity is recreated.
     */
    private var fromScreen: String? = null
    private var lastAction: String? = null

    /**
     * Runs from onStart, so it fires each time the activity becomes visible, not only once per
     * launch.
     */
    private fun openDefaultPaymentScreen() {
        if (!showDefaultPayment) {
            return
        }

        // With no fromScreen the view is not tracked and an error is logged instead.
        fromScreen?.let {
            eventTracker.trackBusinessDefaultPaymentScreenViewed(it)
        } ?: Timber.e("Anything that opens the business default payment screen must provide a from_screen intent extra")
    }

    /**
     * Forwards the callback to the current CreditCardsFragment to start PayPal; if no fragment is
     * current, nothing happens.
     */
    override fun onCancelled() {
        val fragment = getCurrentFragment() as CreditCardsFragment?
        fragment?.launchPayPal()
    }

    /**
     * The result carries the method under "payment_method" and the credit flag under
     * "payment_method_use_credit"; finish hands RESULT_OK back to the caller.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, useCredit: Boolean) {
        val intent = Intent()
            .putExtra("payment_method", paymentMethod)
            .putExtra("payment_method_use_credit", useCredit)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Passes the FSA choice on so the fragment opens the matching add-card flow.
     */
    override fun onSelected(isFsa: Boolean) {
        val fragment = getCurrentFragment() as CreditCardsFragment?
        fragment?.launchAddCard(isFsa)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.container)
        setupToolbar()
        // Extras are read and the fragment added only on first creation; afterwards the fragment
        // manager restores the existing fragment.
        if (savedInstanceState == null) {
            intent.also { intent ->
                fromScreen = intent.getStringExtra("fromScreen")
                lastAction = intent.getStringExtra("last_action")
                val isBusiness = intent.getBooleanExtra("is_business", false)
                val selectedPaymentMethodId = intent.getStringExtra("selected_credit_card_id")
                val fsaStatus = intent.getIntExtra("fsa_status", 0)
                val isPowerBooking = intent.getBooleanExtra("is_power_booking", false)
                val isMonthly = intent.getBooleanExtra("is_monthly", false)
                val isFromCheckout = intent.getBooleanExtra("is_from_checkout", false)
                val isPaymentsList = intent.getBooleanExtra("is_payments_list", false)
                val isFromChangeReservation = intent.getBooleanExtra("is_from_change_reservation", false)
                val isMonthlyRateRecurrable = intent.getBooleanExtra("is_monthly_rate_recurrable", false)
                // A missing currency reaches the fragment as an empty string, not null.
                val currencyType = intent.getStringExtra("currency_type") ?: ""
                // Unlike the other flags, this one defaults to true when the extra is absent.
                val paymentMethodUseCredit = intent.getBooleanExtra("payment_method_use_credit", true)
                val isIxleLixCreditPurchase = intent.getBooleanExtra("purchase_ixlelix_credit", false)
                val isAutoRefill = intent.getBooleanExtra("is_auto_refill", false)
                val isPartOfLoyaltyProgram = intent.getBooleanExtra(
                    "is_part_of_loyalty_program",
                    false
                )
                // Arguments are positional; many are adjacent Booleans, so a swapped order still
                // compiles but changes behavior.
                showFragment(
                    CreditCardsFragment.newInstance(
                        isBusiness,
                        selectedPaymentMethodId,
                        fsaStatus,
                        isPowerBooking,
                        isMonthly,
                        isFromCheckout,
                        isPaymentsList,
                        isFromChangeReservation,
                        isMonthlyRateRecurrable,
                        currencyType,
                        paymentMethodUseCredit,
                        isIxleLixCreditPurchase,
                        isAutoRefill,
                        isPartOfLoyaltyProgram
                    )
                )
            }
        } else {
            refreshToolbarTitle()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up goes to the parent screen within the same task and consumes the event; other items go
        // to the base class.
        if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        openDefaultPaymentScreen()
    }
}
