package app.bankaccount

import com.stripe.android.model.PaymentMethod

/**
 * True only for a USBankAccount whose usBankAccount or its financialConnectionsAccount is null.
 */
fun PaymentMethod.isUsBankAccountUnlinked(): Boolean {
    return type == PaymentMethod.Type.USBankAccount &&
        usBankAccount?.financialConnectionsAccount == null
}
