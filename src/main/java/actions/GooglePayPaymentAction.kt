package actions

import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import mvi.Action2

/**
 * A Google Pay payment came back, with the card it was made with.
 */
class GooglePayPaymentAction(val paymentMethod: GooglePayPaymentMethod, val cardId: String) : Action2
