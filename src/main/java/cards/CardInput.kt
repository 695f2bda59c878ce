package cards

import com.stripe.android.model.Address

/**
 * A card as entered in the add-card form: the number, the expiry month and (two-digit) year, the
 * CVC, the cardholder's name and the billing address, of which only the postal code is filled in.
 * CardValidator checks it and PaymentMethodCreator turns it into a payment method.
 */
data class CardInput(
    val cardNumber: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String?,
    val name: String?,
    val address: Address?
)
