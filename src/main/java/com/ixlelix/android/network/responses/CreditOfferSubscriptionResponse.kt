/*
 * Describes the JSON body for a user's credit-offer subscription, which Gson decodes into nested
 * data classes. The top level holds an optional current subscription, an optional subscribed
 * campaign and a required available campaign. Each campaign nests its items, with pricing details,
 * and a meta block of availability flags and extra titles. Decoding matches only the
 * @SerializedName key strings, so renaming a Kotlin property leaves parsing unchanged, while
 * editing an annotation string changes which JSON key is read.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Callers must handle a null subscription and a null subscribedCampaign. availableCampaign is
 * declared non-null, but Gson sets fields reflectively without Kotlin null checks, so a missing
 * key still yields null at runtime.
 */
data class CreditOfferSubscriptionResponse(
    @SerializedName("subscription") val subscription: SubscriptionResponse?,
    @SerializedName("subscribed_campaign") val subscribedCampaign: CampaignResponse?,
    @SerializedName("available_campaign") val availableCampaign: CampaignResponse
) {
    /**
     * thresholdAmount is a bare Int paired with the currency string, and no conversion between
     * them happens here.
     */
    data class SubscriptionResponse(
        @SerializedName("id") val id: String,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("credit_offer_id") val creditOfferId: String,
        @SerializedName("card_external_id") val cardExternalId: String,
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("threshold_amount") val thresholdAmount: Int,
        @SerializedName("currency") val currency: String,
    )

    data class CampaignResponse(
        @SerializedName("sku") val sku: String,
        @SerializedName("type") val type: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("items") val items: List<ItemResponse>,
        @SerializedName("meta") val meta: MetaResponse,
        @SerializedName("short_description") val shortDescription: String,
    ) {
        data class ItemResponse(
            @SerializedName("sku") val sku: String,
            @SerializedName("type") val type: String,
            @SerializedName("name") val name: String,
            @SerializedName("description") val description: String,
            @SerializedName("detail") val detail: DetailResponse,
            @SerializedName("price") val price: Int,
        ) {
            /**
             * autoRefillPrice is the only nullable field here; the other Int fields stay 0 when
             * their key is missing.
             */
            data class DetailResponse (
                @SerializedName("campaign_id") val campaignId: Long,
                @SerializedName("ixlelix_credits") val ixleLixCredits: Int,
                @SerializedName("discount_percentage") val discountPercentage: Int,
                @SerializedName("auto_refill_price") val autoRefillPrice: Int?,
                @SerializedName("credit_purchased_amount") val creditPurchasedAmount: Int,
                @SerializedName("auto_reload_discount_percentage") val autoReloadDiscountPercentage: Int,
            )
        }

        /**
         * This thresholdAmount is separate from SubscriptionResponse.thresholdAmount, and nothing
         * here ties the two together.
         */
        data class MetaResponse(
            @SerializedName("available") val isAvailable: Boolean,
            @SerializedName("auto_reload_subscription") val isAutoReloadSubscription: Boolean,
            @SerializedName("access") val isAccess: Boolean,
            @SerializedName("threshold_amount") val thresholdAmount: Int,
            @SerializedName("extra_titles") val extraTitles: List<ExtraTitlesResponse>,
            @SerializedName("operator_loyalty_program") val operatorLoyaltyProgram: OperatorLoyaltyProgramResponse,
        ) {
            /**
             * value stays a raw string whatever type says, so any reading of it by type is left to
             * the code using this object.
             */
            data class ExtraTitlesResponse(
                @SerializedName("name") val name: String,
                @SerializedName("type") val type: String,
                @SerializedName("value") val value: String,
            )
        }
    }
}
