package com.ixlelix.android.model

/**
 * Every field is nullable, so callers must treat each value as possibly absent, even the id and
 * flags like is_default and deleted. Expiry month and year are kept as strings, not numbers. As a
 * data class, equality and copy cover all fields, including the nested commuter info.
 */
data class CreditCardResponse(
    val card_external_id: String?,
    /**
     * String representing the abbreviation of the credit card provider (e.g. visa, mastercard). May not exist for
     * non-credit cards like commuter cards or PayPal.
     */
    val abbreviation: String?,
    /**
     * String representing the credit card label provided by the user (e.g. Mastercard ••1234).
     */
    val user_label: String?,
    /**
     * String representing the last four digits of the credit card. May not exist for non-credit cards like commuter
     * cards or PayPal.
     */
    val card_last4: String?,
    val card_exp_month: String?,
    val card_exp_year: String?,
    /**
     * Email address associated with the PayPal card.
     */
    val paypal_email: String?,
    /**
     * Reference to the CorporatePay id used to determine if the credit card is within the CorporatePay flow.
     */
    val business_account_id: Long?,
    /**
     * Object containing information related to only commuter payment cards.
     */
    val commuter_info: CommuterInfoResponse?,
    /**
     * String reference to the type of mobile wallet based off the [CreditCard.CreditCardType] enum.
     * This will only exist if the credit card is a digital wallet e.g. applePay or googlePay.
     */
    val wallet: CreditCard.CreditCardType?,
    /**
     * String reference to the credit card type based off the [CreditCard.CreditCardType] enum.
     */
    val card_type: CreditCard.CreditCardType?,
    /**
     * String reference to the payment processor based off the [CreditCard.PaymentProcessorType] enum.
     */
    val payment_processor: CreditCard.PaymentProcessorType?,
    val is_default: Boolean?,
    val deleted: Boolean?
) {
    /**
     * All commuter details are nullable, and the whole object is meant only for commuter payment
     * cards.
     */
    data class CommuterInfoResponse(
        /**
         * The company name that manages payments incurred with this card.
         */
        val card_administrator: String?,
        /**
         * The business level admin ID associated with the card administrator.
         * Only relevant to corporate commuter cards.
         */
        val administrator_id: Int?,
        /** The commuter's work address that was used to authorize the card. */
        val work_address: CommuterAddressResponse?
    ) {
        /**
         * Latitude and longitude are separate nullable values, so one can be present without the
         * other; check both before treating them as a location.
         */
        data class CommuterAddressResponse(
            val street_address: String?,
            val city: String?,
            val state: String?,
            val zipcode: String?,
            val latitude: Double?,
            val longitude: Double?
        )
    }
}
