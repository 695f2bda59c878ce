/*
 * Holds the JSON response about a credit offer subscription, deserialized by Gson, which uses each
 * @SerializedName key to fill the matching property. Objects nest in the same shape as the JSON:
 * the top-level response holds an optional subscription and campaigns, each campaign holds items
 * and a meta block, and these hold their own detail and extra-title objects. The classes only
 * carry data, with no logic or shared state.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

/**
 * A missing subscription or subscribed campaign arrives as null. Gson does not enforce Kotlin
 * nullability, so availableCampaign and other non-null properties can still be null if the JSON
 * omits them.
 */
data class CreditOfferSubscriptionResponse(
    @SerializedName("subscription") val subscription: SubscriptionResponse?,
    @SerializedName("subscribed_campaign") val subscribedCampaign: CampaignResponse?,
    @SerializedName("available_campaign") val availableCampaign: CampaignResponse
) {
    // ///////////////////////////////////////////////////////////////////////////
    // Subscription
    // ///////////////////////////////////////////////////////////////////////////

    data class SubscriptionResponse(
        @SerializedName("id") val id: String,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("credit_offer_id") val creditOfferId: String,
        @SerializedName("card_external_id") val cardExternalId: String,
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("threshold_amount") val thresholdAmount: Int,
        @SerializedName("currency") val currency: String
    )

    // ///////////////////////////////////////////////////////////////////////////
    // Campaign
    // ///////////////////////////////////////////////////////////////////////////

    data class CampaignResponse(
        @SerializedName("sku") val sku: String,
        @SerializedName("type") val type: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("items") val items: List<ItemResponse>,
        @SerializedName("meta") val meta: MetaResponse,
        @SerializedName("short_description") val shortDescription: String
    ) {
        /**
         * The price and creditPurchasedAmount fields are plain Ints. No unit or currency is
         * attached to them here.
         */
        data class ItemResponse(
            @SerializedName("sku") val sku: String,
            @SerializedName("type") val type: String,
            @SerializedName("name") val name: String,
            @SerializedName("description") val description: String,
            @SerializedName("detail") val detail: DetailResponse,
            @SerializedName("price") val price: Int
        ) {
            data class DetailResponse(
                @SerializedName("credit_purchased_amount") val creditPurchasedAmount: Int
            )
        }

        /**
         * This thresholdAmount is mapped separately from the one in SubscriptionResponse. Nothing
         * in this code keeps the two in sync.
         */
        data class MetaResponse(
            @SerializedName("available") val isAvailable: Boolean,
            @SerializedName("auto_reload_subscription") val isAutoReloadSubscription: Boolean,
            @SerializedName("access") val isAccess: Boolean,
            @SerializedName("threshold_amount") val thresholdAmount: Int,
            @SerializedName("extra_titles") val extraTitles: List<ExtraTitlesResponse>
        ) {
            /**
             * The value field stays a String whatever type says, so callers must read type to know
             * how to interpret it.
             */
            data class ExtraTitlesResponse(
                @SerializedName("name") val name: String,
                @SerializedName("type") val type: String,
                @SerializedName("value") val value: String
            )
        }
    }
}
