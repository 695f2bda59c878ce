/*
 * A titled group of destinations built from one recommendation result.
 */
package com.ixlelix.model.search.recommendation

data class DestinationRecommendation(
    val title: String,
    val destinations: List<Destination>
)
