package com.ixlelix.model.dto

/**
 * The constants are named like CreditCard.CreditCardType's, which the mappers convert by name;
 * type is the wire string.
 */
enum class CreditCardTypeDTO(val type: String) {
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
