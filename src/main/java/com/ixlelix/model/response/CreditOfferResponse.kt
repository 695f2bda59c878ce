/*
 * Carries one credit offer: its SKU, campaign type, texts, products and metadata.
 */
package com.ixlelix.model.response

import com.ixlelix.android.datamodel.Meta
import com.ixlelix.android.datamodel.Product

/**
 * Only items has a default, an empty list; type alone cannot be reassigned.
 */
data class CreditOfferResponse(
    var sku: String,
    val type: CreditCampaignTypeResponse,
    var name: String,
    var description: String,
    var short_description: String,
    var items: List<Product> = listOf(),
    var meta: Meta
)
