package com.ixlelix.android.datamodel

import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO

/**
 * Immutable description of a credit offer and the products it bundles; every field is required
 * except campaignType, which may be null.
 */
data class CreditOffer(
    val sku: String,
    val name: String,
    val description: String,
    val shortDescription: String,
    val isAccessible: Boolean,
    val isAutoReloadSubscription: Boolean,
    val items: List<Product>,
    val headerTitle: String,
    val thresholdAmount: Int,
    val campaignType: PrePayCampaignTypeDTO?
)
