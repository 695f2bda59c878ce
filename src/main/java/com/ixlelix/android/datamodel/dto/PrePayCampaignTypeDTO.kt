/*
 * Enumerates four prepay campaign kinds: base, credit, subscription and combo offers.
 */
package com.ixlelix.android.datamodel.dto

enum class PrePayCampaignTypeDTO {
    BASE_OFFER_CAMPAIGN,
    CREDIT_OFFER_CAMPAIGN,
    SUBSCRIPTION_CAMPAIGN,
    COMBO_OFFER_CAMPAIGN
}
