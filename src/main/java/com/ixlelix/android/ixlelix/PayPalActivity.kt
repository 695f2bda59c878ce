/*
 * Starts a PayPal vault or one-time payment flow from intent flags and returns the outcome to the
 * caller through the activity result. onCreate picks the flow, the injected handler runs it, and
 * its callback goes to handlePaymentResult. That method sets the result and finishes the activity.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import paypal.PayPalHandler

class PayPalActivity : BaseActivity() {
    @Inject
    lateinit var payPalHandler: PayPalHandler

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see the newest one, not the one
        // the activity was created with.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startVault = intent.getBooleanExtra("is_vault", false)
        val startPayment = intent.getBooleanExtra("paypal_request", false)
        val locationCurrency = intent.getStringExtra("currency_type")

        when {
            // Without the request flag, neither flow starts and no result is set here, even when
            // the vault flag is true.
            !startPayment -> {
                // do nothing
            }
            startVault -> {
                payPalHandler.startVaultFlow(this) { handlePaymentResult(it) }
            }
            else -> {
                val centsPrice = intent.getIntExtra("price", 0)
                // The price extra is in cents and defaults to 0. For example, 1999 becomes 19.99f
                // and is formatted as "19.99".
                val amount = centsPrice / 100f
                // With Locale.US symbols, the decimal separator is always a dot whatever the
                // device locale, and "0.00" keeps two decimals, so 5 cents gives "0.05".
                val formattedPrice = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(amount)
                payPalHandler.startPaymentFlow(
                    this,
                    locationCurrency ?: "USD",
                    formattedPrice
                ) { handlePaymentResult(it) }
            }
        }
    }

    private fun handlePaymentResult(result: PayPalHandler.Result) {
        when (result) {
            is PayPalHandler.Result.Success -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("payment_method", result.paymentMethod)
                )
            }
            is PayPalHandler.Result.Failure -> {
                result.error?.printStackTrace()
                // A failure sets result code -3 with no data intent. The error, if present, is
                // only printed.
                setResult(-3)
            }
        }
        // finish runs after setResult in both branches, so the caller always receives the result
        // that was just set.
        finish()
    }

    companion object
}
