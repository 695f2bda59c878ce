/*
 * Wraps a payment-methods list fragment, configured from intent extras, and returns the chosen
 * method to the caller. On first creation it reads the flags and builds the fragment; on
 * recreation it calls restoreState instead. When the fragment reports a selection through its
 * Listener callback, the activity returns RESULT_OK with the method under "payment_method", the
 * same key PayPalActivity uses, and finishes. Pressing the toolbar home button navigates up
 * instead of returning a result.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import base.ToolbarActivity
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import payments.PaymentMethodsFragment

class PaymentTypeActivity : ToolbarActivity(), PaymentMethodsFragment.Listener {

    private var fromScreen: String? = null
    private var lastAction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_container)
        setupToolbar()

        if (savedInstanceState == null) {
            // These two fields are set only on first creation, so after recreation they keep their
            // null defaults.
            fromScreen = intent.getStringExtra("fromScreen")
            lastAction = intent.getStringExtra("last_action")

            // Each flag defaults to false, and fsa_status defaults to 0, when the caller leaves
            // the extra out.
            val isBusiness = intent.getBooleanExtra("is_business", false)
            val fsaStatus = intent.getIntExtra("fsa_status", 0)
            val isPowerBooking = intent.getBooleanExtra("is_power_booking", false)
            val isMonthly = intent.getBooleanExtra("is_monthly", false)
            val isFromCheckout = intent.getBooleanExtra("is_from_checkout", false)
            val isPaymentsList = intent.getBooleanExtra("is_payments_list", false)
            val isFromChangeReservation = intent.getBooleanExtra("is_from_change_reservation", false)
            val isMonthlyRateRecurrable = intent.getBooleanExtra("is_monthly_rate_recurrable", false)
            val currencyType = intent.getStringExtra("currency_type")

            val fragment = PaymentMethodsFragment.newInstance(
                isBusiness,
                fsaStatus,
                isPowerBooking,
                isMonthly,
                isFromCheckout,
                isPaymentsList,
                isFromChangeReservation,
                isMonthlyRateRecurrable,
                currencyType ?: ""
            )

            showFragment(fragment)
        } else {
            restoreState()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation goes to the parent activity declared for this one in the manifest,
                // so the caller receives no result set here.
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // The method is put in a new, otherwise empty intent, and finish follows so the caller
        // receives it right away.
        setResult(Activity.RESULT_OK, Intent().putExtra("payment_method", paymentMethod))
        finish()
    }
}
