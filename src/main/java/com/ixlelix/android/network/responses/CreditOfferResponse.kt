package com.ixlelix.android.network.responses

import com.ixlelix.model.response.CreditCampaignTypeResponse

/**
 * Credit offer as returned by the API; items is null when not supplied (Gson skips the
 * constructor's default) and is read as an empty list.
 */
data class CreditOfferResponse(
    var sku: String,
    val type: CreditCampaignTypeResponse,
    var name: String,
    var description: String,
    var short_description: String,
    var items: List<ProductResponse>? = listOf(),
    var meta: MetaResponse
)
