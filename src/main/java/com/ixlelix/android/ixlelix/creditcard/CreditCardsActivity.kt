/*
 * Opens the saved payment methods screen, handing every launch option from the intent to a single
 * CreditCardsFragment and relaying that fragment's requests back to it. Options are read from the
 * intent only on first creation; on recreate the existing fragment is restored instead. The
 * add-card and default-toggle callbacks are forwarded to the current fragment, and a chosen
 * payment method plus whether to use credit ends the activity with RESULT_OK. Each start of a
 * business screen records an analytics event when a from-screen value was supplied.
 */
package com.ixlelix.android.ixlelix.creditcard

import core.LayoutRes
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.h_2
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import base.ToolbarActivity
import timber.log.Timber

class CreditCardsActivity : ToolbarActivity(),
        CreditCardsFragment.Listener, PaymentMethodsFragment.Listener {

    /**
     * These are set from the intent only on first creation, below; after a recreate they hold
     * their initial values.
     */
    private var isBusiness: Boolean = false
    private var fromScreen: String? = null
    private var lastAction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar()
        if (savedInstanceState == null) {
            fromScreen = intent.getStringExtra(KEY_FROM_SCREEN)
            lastAction = intent.getStringExtra(KEY_LAST_ACTION)
            isBusiness = intent.getBooleanExtra(KEY_IS_BUSINESS, false)
            val selectedCreditCardId = intent.getStringExtra(KEY_SELECTED_CREDIT_CARD_ID)
            // The FSA status is read as an Int, and it is 0 when absent.
            val isFSA = intent.getIntExtra(KEY_FSA_STATUS, 0)
            val isPowerBooking = intent.getBooleanExtra(KEY_IS_POWER_BOOKING, false)
            val isMonthly = intent.getBooleanExtra(KEY_IS_MONTHLY, false)
            val isFromCheckout = intent.getBooleanExtra(KEY_IS_FROM_CHECKOUT, false)
            val isPaymentsList = intent.getBooleanExtra(KEY_IS_PAYMENTS_LIST, false)
            val isFromChangeReservation = intent.getBooleanExtra(KEY_IS_FROM_CHANGE_RESERVATION, false)
            val isMonthlyRateRecurrable = intent.getBooleanExtra(KEY_IS_MONTHLY_RATE_RECURRABLE, false)
            // A missing currency becomes an empty string, so the fragment never receives null
            // here.
            val currencyType = intent.getStringExtra(KEY_CURRENCY_TYPE) ?: ""
            // Using credit defaults to true, unlike the other flags, which default to false.
            val paymentMethodUseCredit = intent.getBooleanExtra(KEY_PAYMENT_METHOD_USE_CREDIT, true)
            val purchaseIxleLixCredit = intent.getBooleanExtra(KEY_PURCHASE_IXLELIX_CREDIT, false)
            val isAutoRefill = intent.getBooleanExtra(KEY_IS_AUTO_REFILL, false)
            val isPartOfLoyaltyProgram = intent.getBooleanExtra(IS_PART_OF_LOYALTY_PROGRAM, false)
            // The arguments are positional and many are adjacent Booleans, so their order must
            // match newInstance exactly; a swap would still compile.
            replaceFragment(CreditCardsFragment.newInstance(isBusiness, selectedCreditCardId,
                isFSA, isPowerBooking, isMonthly, isFromCheckout, isPaymentsList,
                isFromChangeReservation, isMonthlyRateRecurrable, currencyType,
                paymentMethodUseCredit, purchaseIxleLixCredit, isAutoRefill, isPartOfLoyaltyProgram))
        } else {
            restoreFragment()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button; any other item falls through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            h_2.e(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this activity records the event again.
        openDefaultPaymentScreen()
    }

    /**
     * Only business screens are tracked, and when fromScreen is null a debug log line is written
     * instead of an analytics event.
     */
    private fun openDefaultPaymentScreen() {
        if (isBusiness) {
            fromScreen?.let {
                analytics.openBusinessDefault(it)
            } ?: Timber.d(
                "Anything that opens the business default payment screen " +
                    "must provide a from_screen intent extra"
            )
        }
    }

    /**
     * The cast is to a nullable type, so a null current fragment skips the call, while a fragment
     * of another type would throw ClassCastException.
     */
    override fun onAddCardRequested() {
        (currentFragment as CreditCardsFragment?)?.addCard()
    }

    /**
     * useCredit is returned under KEY_PAYMENT_METHOD_USE_CREDIT, the same key the caller used to
     * pass in the starting value.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, useCredit: Boolean) {
        val data = Intent()
                .putExtra(CURRENT_PAYMENT_METHOD, paymentMethod)
                .putExtra(KEY_PAYMENT_METHOD_USE_CREDIT, useCredit)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDefaultChanged(isDefault: Boolean) {
        (currentFragment as CreditCardsFragment?)?.setDefault(isDefault)
    }

    /**
     * These keys are shared with callers, which use them to build the launching intent and to read
     * the result.
     */
    companion object {
        const val KEY_FROM_SCREEN = "fromScreen"
        const val KEY_LAST_ACTION = "last_action"
        const val KEY_IS_BUSINESS = "is_business"
        const val KEY_SELECTED_CREDIT_CARD_ID = "selected_credit_card_id"
        const val KEY_FSA_STATUS = "fsa_status"
        const val KEY_IS_POWER_BOOKING = "is_power_booking"
        const val KEY_IS_MONTHLY = "is_monthly"
        const val KEY_IS_FROM_CHECKOUT = "is_from_checkout"
        const val KEY_IS_PAYMENTS_LIST = "is_payments_list"
        const val KEY_IS_FROM_CHANGE_RESERVATION = "is_from_change_reservation"
        const val KEY_IS_MONTHLY_RATE_RECURRABLE = "is_monthly_rate_recurrable"
        const val KEY_CURRENCY_TYPE = "currency_type"
        const val KEY_PAYMENT_METHOD_USE_CREDIT = "payment_method_use_credit"
        const val KEY_PURCHASE_IXLELIX_CREDIT = "purchase_ixlelix_credit"
        const val KEY_IS_AUTO_REFILL = "is_auto_refill"
        const val IS_PART_OF_LOYALTY_PROGRAM = "is_part_of_loyalty_program"
        const val CURRENT_PAYMENT_METHOD = "payment_method"
    }
}
