/*
 * Describes a persisted payment card record, with nested enums for the card brand and the payment
 * processor, each carrying a string form. Two PropertyConverter classes map those enums to and
 * from their strings, and fall back to a default when the input is null or matches no entry. Most
 * fields have empty or false defaults, so a record can be built with only some values given.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.converter.PropertyConverter
import io.objectbox.annotation.Entity

@Entity
data class CreditCardEntity(
    var id: Long = 0,
    val cardId: String = "",
    val cardType: CreditCardType = CreditCardType.UNKNOWN,
    val paymentProcessor: PaymentProcessorType = PaymentProcessorType.STRIPE,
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
    var isDefault: Boolean = false,
    var isDeleted: Boolean = false
) {
    enum class PaymentProcessorType(val type: String) {
        BRAINTREE("braintree"),
        STRIPE("stripe");
    }

    enum class CreditCardType(val type: String) {
        AMEX("American Express"),
        DINERS_CLUB("Diners Club"),
        DISCOVER("Discover"),
        GOOGLE_PAY("android_pay"),
        JCB("JCB"),
        MASTERCARD("Mastercard"),
        PAYPAL("paypal"),
        VISA("Visa"),
        UNKNOWN("Unknown");
    }

    class PaymentProcessorTypeConverter : PropertyConverter<PaymentProcessorType, String> {
        /**
         * A null processor is written as "stripe", so it reads back as STRIPE rather than null.
         */
        override fun convertToDatabaseValue(entityProperty: PaymentProcessorType?) =
            entityProperty?.type ?: PaymentProcessorType.STRIPE.type

        override fun convertToEntityProperty(databaseValue: String?) =
            PaymentProcessorType.values().firstOrNull {
                it.type == databaseValue
            } ?: PaymentProcessorType.STRIPE
    }

    class CreditCardTypeConverter : PropertyConverter<CreditCardType, String> {
        /**
         * A null card type is written as "Unknown", so it reads back as UNKNOWN rather than null.
         */
        override fun convertToDatabaseValue(entityProperty: CreditCardType?) =
            entityProperty?.type ?: CreditCardType.UNKNOWN.type

        /**
         * Matching is exact and case-sensitive, so "visa" matches no entry and comes back as
         * UNKNOWN, while "Visa" gives VISA.
         */
        override fun convertToEntityProperty(databaseValue: String?) =
            CreditCardType.values().firstOrNull {
                it.type == databaseValue
            } ?: CreditCardType.UNKNOWN
    }
}
