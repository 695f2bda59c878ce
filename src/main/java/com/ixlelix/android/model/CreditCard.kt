/*
 * Stored payment card, saved as an ObjectBox entity. The enum and LatLng fields are stored as
 * strings through property converters. The enums also carry Gson names equal to their type
 * strings, so JSON and database values use the same text.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
@Suppress("unused")
data class CreditCard(
    @Id
    var id: Long = 0, // ObjectBoxId (database id)
    val cardId: String = "",
    @Convert(converter = CreditCardTypeConverter::class, dbType = String::class)
    val cardType: CreditCardType = CreditCardType.UNKNOWN,
    @Convert(converter = PaymentProcessorTypeConverter::class, dbType = String::class)
    val paymentProcessor: PaymentProcessorType = PaymentProcessorType.STRIPE,
    val emailAddress: String = "",
    val label: String = "",
    val abbreviation: String = "",
    val lastFourDigits: String = "",
    val expirationMonth: String = "",
    val expirationYear: String = "",
    val fsaAddress: String = "",
    @Convert(converter = LocationConverter::class, dbType = String::class)
    val fsaLocation: LatLng = LatLng(0.0, 0.0),
    val isFsaCard: Boolean = false,
    val isCompanyCard: Boolean = false,
    var isDefault: Boolean = false,
    var isDeleted: Boolean = false,
) {

    class CreditCardTypeConverter : PropertyConverter<CreditCardType, String> {
        /**
         * A null type is written as "Unknown" instead of null, so this column never holds null.
         */
        override fun convertToDatabaseValue(type: CreditCardType?): String? = type?.type ?: CreditCardType.UNKNOWN.type

        /**
         * The match is exact and case-sensitive, so a null value or an unmatched one such as
         * "visa" reads back as UNKNOWN and its original text is lost.
         */
        override fun convertToEntityProperty(s: String?): CreditCardType =
            CreditCardType.values().find { it.type == s } ?: CreditCardType.UNKNOWN
    }

    class PaymentProcessorTypeConverter : PropertyConverter<PaymentProcessorType, String> {
        /**
         * A null processor falls back to STRIPE, the same default the constructor uses.
         */
        override fun convertToDatabaseValue(type: PaymentProcessorType?): String? =
            type?.type ?: PaymentProcessorType.STRIPE.type

        /**
         * Any unmatched string, such as "paypal", reads back as STRIPE.
         */
        override fun convertToEntityProperty(s: String?): PaymentProcessorType =
            PaymentProcessorType.values().find { it.type == s } ?: PaymentProcessorType.STRIPE
    }

    enum class PaymentProcessorType(val type: String) {

        @SerializedName("braintree")
        BRAINTREE("braintree"),

        @SerializedName("stripe")
        STRIPE("stripe");
    }

    /**
     * Each type string must be unique, because the converter takes the first enum whose type
     * equals the stored text.
     */
    enum class CreditCardType(val type: String) {

        @SerializedName("American Express")
        AMEX("American Express"),

        @SerializedName("Diners Club")
        DINERS_CLUB("Diners Club"),

        @SerializedName("Discover")
        DISCOVER("Discover"),

        @SerializedName("android_pay")
        GOOGLE_PAY("android_pay"),

        @SerializedName("JCB")
        JCB("JCB"),

        @SerializedName("Mastercard")
        MASTERCARD("Mastercard"),

        @SerializedName("paypal")
        PAYPAL("paypal"),

        @SerializedName("Visa")
        VISA("Visa"),

        @SerializedName("Unknown")
        UNKNOWN("Unknown")
    }
}
