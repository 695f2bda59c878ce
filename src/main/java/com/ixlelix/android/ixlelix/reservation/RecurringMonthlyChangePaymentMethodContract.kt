/*
 * Launches the default payment screen in monthly-change mode for one reservation and turns its
 * reply into a RecurringPaymentMethodResult. createIntent keeps the reservation in a field, and
 * parseResult reads it back. A result is therefore only produced when the same contract instance
 * created the intent; a fresh instance yields null.
 */
package com.ixlelix.android.ixlelix.reservation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.res2.BuildChecks
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.ReservationListItem
import app.booking.util.deepLinkIntent
import reservations.RecurringPaymentMethodResult

class RecurringMonthlyChangePaymentMethodContract : ActivityResultContract<ReservationListItem, RecurringPaymentMethodResult?>() {

    private var reservation: ReservationListItem? = null

    override fun createIntent(context: Context, input: ReservationListItem): Intent {
        reservation = input
        return deepLinkIntent(context, "/default_payment")
            .putExtra("is_monthly", true)
            .putExtra("is_monthly_rate_recurrable", true)
            .putExtra("is_from_change_reservation", true)
            .putExtra("selected_credit_card_id", input.paymentMethodId)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RecurringPaymentMethodResult? {
        val result = intent?.let {
            // API 33 and later use the typed getter; older versions fall back to the deprecated
            // untyped one.
            val paymentMethod: PaymentMethod? = if (BuildChecks.isAtLeastTiramisu()) {
                it.getParcelableExtra("payment_method", PaymentMethod::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra("payment_method")
            }
            // A card yields its creditCardId and PayPal yields its cardExternalId. Any other or
            // missing payment method gives null, and then no result is built.
            val creditCardId = if (paymentMethod is CreditCardPaymentMethod) {
                paymentMethod.creditCardId
            } else if (paymentMethod is PayPalPaymentMethod) {
                paymentMethod.cardExternalId
            } else {
                null
            }
            if (creditCardId != null && reservation != null) {
                RecurringPaymentMethodResult(
                    creditCardId,
                    reservation!!.rentalId,
                    reservation!!.subscriptionId
                )
            } else {
                null
            }
        }
        // The parsed value is dropped unless the result code is RESULT_OK, so a cancelled screen
        // returns null even if it sent data.
        return if (resultCode == Activity.RESULT_OK) result else null
    }
}
