/*
 * Builds the card part of a payment request from a loose key-value map, holding an optional token
 * or identifier for each payment provider plus a save-card flag, and is serialized by Gson.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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

    companion object Factory {
        /**
         * Reads each field from outParams under the same key as its JSON name; a missing key gives
         * null, while a value that is present but not a String makes the cast throw
         * ClassCastException.
         */
        fun create(outParams: Map<String, *>, saveCard: Boolean) =
            Card(
                externalCardType = outParams["external_card_type"] as String?,
                cardExternalId = outParams["card_external_id"] as String?,
                stripeToken = outParams["stripe_token"] as String?,
                stripeCardType = outParams["stripe_card_type"] as String?,
                paypalEmail = outParams["paypal_email"] as String?,
                braintreePaymentMethodNonce = outParams["braintree_payment_method_nonce"] as String?,
                googleInstantCardInfo = outParams["google_instant_card_info"] as String?,
                googleInstantUserEmail = outParams["google_instant_user_email"] as String?,
                saveCard = saveCard
            )
    }
}
