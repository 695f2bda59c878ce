/*
 * Pairs a chosen PaymentMethod with an optional note as an Action2.
 */
package app.actions

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import mvi.Action2

class PaymentMethodAction(val paymentMethod: PaymentMethod, val note: String?) : Action2
