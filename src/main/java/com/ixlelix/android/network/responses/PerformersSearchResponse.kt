package com.ixlelix.android.network.responses

/**
 * results has no SerializedName, so it is matched by its property name.
 */
data class PerformersSearchResponse(
    val results: List<PerformerItemResponse>
)
