package com.ixlelix.android.model

/**
 * A simple data class that wraps a [RecommendationDestination] card
 */
data class DestinationCardItem(
    val title: String,
    val imageUrl: String?,
    val deepLink: String
)
