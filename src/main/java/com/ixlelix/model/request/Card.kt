/*
 * Builds a card payment request body from a string map of out-parameters. The constructor is
 * private, so the companion's from is the only way to create a Card. @Keep stops code shrinking
 * from removing the class and its serialized fields.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class Card private constructor(
    @SerializedName("external_card_type") val externalCardType: String?,
    @SerializedName("card_external_id") val cardExternalId: String?,
    @SerializedName("stripe_token") val stripeToken: String?,
    @SerializedName("stripe_card_type") val stripeCardType: String?,
    @SerializedName("paypal_email") val paypalEmail: String?,
    @SerializedName("braintree_payment_method_nonce") val braintreePaymentMethodNonce: String?,
    @SerializedName("google_instant_card_info") val googleInstantCardInfo: String?,
    @SerializedName("google_instant_user_email") val googleInstantUserEmail: String?,
    @SerializedName("save_card") val saveCard: Boolean
) {
    companion object {

        /**
         * Reads each string field from the map key that matches its serialized name. A key missing
         * from the map leaves its field null, so an empty map gives a Card with only saveCard set.
         * Extra keys are ignored.
         */
        fun from(outParams: Map<String, String>, saveCard: Boolean): Card {
            return Card(
                externalCardType = outParams["external_card_type"],
                cardExternalId = outParams["card_external_id"],
                stripeToken = outParams["stripe_token"],
                stripeCardType = outParams["stripe_card_type"],
                paypalEmail = outParams["paypal_email"],
                braintreePaymentMethodNonce = outParams["braintree_payment_method_nonce"],
                googleInstantCardInfo = outParams["google_instant_card_info"],
                googleInstantUserEmail = outParams["google_instant_user_email"],
                saveCard = saveCard
            )
        }
    }
}
