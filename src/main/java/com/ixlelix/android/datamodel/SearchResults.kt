package com.ixlelix.android.datamodel

data class SearchResults(
    val spots: List<Spot>,
    val radius: Double?,
    /**
     * Determines if the selected loyalty program chip should be reset.
     */
    val resetLoyaltyProgramChip: Boolean = false,
    /**
     * False while more results of the same search are still to come.
     */
    val isComplete: Boolean = true,
)
