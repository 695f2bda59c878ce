package com.ixlelix.android.datamodel

data class SearchResults(
    val spots: List<Spot>,
    val radius: Double?,
    /**
     * Determines if the selected loyalty program chip should be reset.
     */
    val resetLoyaltyProgramChip: Boolean = false,
)
