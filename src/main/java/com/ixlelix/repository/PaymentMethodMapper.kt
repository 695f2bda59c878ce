/*
 * Maps a stored card entity to the app's payment-method type. The when branches are tested in
 * order, so a Braintree-processed entity becomes a PayPal method even if its card type is Google
 * Pay.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.CreditCardEntity

fun CreditCardEntity.toPaymentMethod(): PaymentMethod = when {
    paymentProcessor == CreditCardEntity.PaymentProcessorType.BRAINTREE -> PayPalPaymentMethod(this)
    cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY -> GooglePayPaymentMethod()
    else -> CreditCardPaymentMethod(this)
}
