/*
 * Holds one payment card's details with every field defaulted, so an empty card can be built. The
 * nested enums pair each value with the string the entity mapper compares against.
 */
package app.model2

import com.google.android.gms.maps.model.LatLng

data class CreditCardModel(
    val cardId: String = "",
    val cardType: CardType = CardType.UNKNOWN,
    val paymentProcessor: PaymentProcessor = PaymentProcessor.STRIPE,
    val emailAddress: String = "",
    val label: String = "",
    val abbreviation: String = "",
    val lastFourDigits: String = "",
    val expirationMonth: String = "",
    val expirationYear: String = "",
    val fsaAddress: String = "",
    val fsaLocation: LatLng = LatLng(0.0, 0.0),
    val isFsaCard: Boolean = false,
    val isCompanyCard: Boolean = false,
    val isDefault: Boolean = false,
    val isDeleted: Boolean = false
) {
    /**
     * Each type string must equal the entity's processor string exactly.
     */
    enum class PaymentProcessor(val type: String) {
        BRAINTREE("braintree"),
        STRIPE("stripe")
    }

    /**
     * UNKNOWN is the mapper's fallback for unmatched card types.
     */
    enum class CardType(val type: String) {
        AMEX("American Express"),
        DINERS_CLUB("Diners Club"),
        DISCOVER("Discover"),
        GOOGLE_PAY("android_pay"),
        JCB("JCB"),
        MASTERCARD("Mastercard"),
        PAYPAL("paypal"),
        VISA("Visa"),
        UNKNOWN("Unknown")
    }
}
