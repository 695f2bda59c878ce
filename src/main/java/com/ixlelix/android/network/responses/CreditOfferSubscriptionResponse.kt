package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Subscription and subscribed campaign are nullable, so callers must handle a user with neither;
 * the available campaign is non-null and can be read without a check.
 */
data class CreditOfferSubscriptionResponse(
    @c_2("subscription") val subscription: SubscriptionResponse?,
    @c_2("subscribed_campaign") val subscribedCampaign: CampaignResponse?,
    @c_2("available_campaign") val availableCampaign: CampaignResponse
) {
    /**
     * Threshold amount is an Int read together with the currency string; use both when comparing
     * or showing it.
     */
    data class SubscriptionResponse(
        @c_2("id") val id: String,
        @c_2("user_id") val userId: Int,
        @c_2("credit_offer_id") val creditOfferId: String,
        @c_2("card_external_id") val cardExternalId: String,
        @c_2("enabled") val isEnabled: Boolean,
        @c_2("threshold_amount") val thresholdAmount: Int,
        @c_2("currency") val currency: String,
    )

    /**
     * Items and meta are non-null; an empty item list is the only way to express no items.
     */
    data class CampaignResponse(
        @c_2("sku") val sku: String,
        @c_2("type") val type: String,
        @c_2("name") val name: String,
        @c_2("description") val description: String,
        @c_2("items") val items: List<ItemResponse>,
        @c_2("meta") val meta: MetaResponse,
        @c_2("short_description") val shortDescription: String,
    ) {
        data class ItemResponse(
            @c_2("sku") val sku: String,
            @c_2("type") val type: String,
            @c_2("name") val name: String,
            @c_2("description") val description: String,
            @c_2("detail") val detail: DetailResponse,
            @c_2("price") val price: Int,
        ) {
            /**
             * Auto refill price is the only nullable field here, so code that computes totals from
             * it must handle null separately from zero. The other counts and percentages are plain
             * Ints.
             */
            data class DetailResponse (
                @c_2("campaign_id") val campaignId: Long,
                @c_2("ixlelix_credits") val ixleLixCredits: Int,
                @c_2("discount_percentage") val discountPercentage: Int,
                @c_2("auto_refill_price") val autoRefillPrice: Int?,
                @c_2("credit_purchased_amount") val creditPurchasedAmount: Int,
                @c_2("auto_reload_discount_percentage") val autoReloadDiscountPercentage: Int,
            )
        }

        /**
         * The threshold amount here is separate from the one on the subscription.
         */
        data class MetaResponse(
            @c_2("available") val isAvailable: Boolean,
            @c_2("auto_reload_subscription") val isAutoReloadSubscription: Boolean,
            @c_2("access") val isAccess: Boolean,
            @c_2("threshold_amount") val thresholdAmount: Int,
            @c_2("extra_titles") val extraTitles: List<ExtraTitlesResponse>,
            @c_2("operator_loyalty_program") val operatorLoyaltyProgram: OperatorLoyaltyProgramResponse,
        ) {
            data class ExtraTitlesResponse(
                @c_2("name") val name: String,
                @c_2("type") val type: String,
                @c_2("value") val value: String,
            )
        }
    }
}
