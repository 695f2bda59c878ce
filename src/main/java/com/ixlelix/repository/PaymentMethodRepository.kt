/*
 * Looks up a card in CreditCardRepository and converts it through toPaymentMethod. Each getter
 * returns null when no matching card exists, and the open members let subclasses replace either
 * lookup.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod

open class PaymentMethodRepository(
    private val creditCardRepository: CreditCardRepository
) {

    open fun getDefaultPaymentMethod(isFsa: Boolean = false): PaymentMethod? {
        return creditCardRepository
            .getDefaultPersonalCard(isFsa)
            ?.toPaymentMethod()
    }

    open fun getStoredPaymentMethod(): PaymentMethod? {
        return creditCardRepository
            .getFsaCard()
            ?.toPaymentMethod()
    }
}
