package com.ixlelix.android.network.responses

/**
 * Response for a campaign; items is null when not supplied (Gson skips the constructor's default)
 * and is read as an empty list.
 */
data class CampaignResponse(
    var sku: String,
    var type: String,
    var name: String,
    var description: String,
    var items: List<ProductResponse>? = listOf(),
    var meta: MetaResponse
)
