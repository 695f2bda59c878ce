package com.ixlelix.android.network.responses

/**
 * Response for a campaign; items defaults to an empty list when not supplied.
 */
data class CampaignResponse(
    var sku: String,
    var type: String,
    var name: String,
    var description: String,
    var items: List<ProductResponse> = listOf(),
    var meta: MetaResponse
)
