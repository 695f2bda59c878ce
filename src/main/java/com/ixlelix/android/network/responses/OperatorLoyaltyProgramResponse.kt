/*
 * Carries one operator's loyalty campaign, read by Gson from snake_case keys. Title and logo URL
 * may be null, while the operator name and the list of SearchFiltersResponse items are declared
 * non-null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class OperatorLoyaltyProgramResponse(
    @SerializedName("operator_id")
    val operatorId: Long,
    @SerializedName("campaign_id")
    val campaignId: Long,
    @SerializedName("operator_name")
    val operatorName: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("logo_url")
    val logoUrl: String?,
    @SerializedName("search_filters")
    val searchFilters: List<SearchFiltersResponse>
)
