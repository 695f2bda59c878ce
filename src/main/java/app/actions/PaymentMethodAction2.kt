/*
 * Wraps one PaymentMethod as an action; it is not a data class, so instances compare by identity.
 */
package app.actions

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import mvi.Action2

class PaymentMethodAction2(val paymentMethod: PaymentMethod) : Action2
