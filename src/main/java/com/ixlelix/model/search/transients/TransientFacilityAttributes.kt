/*
 * Holds redemption instructions and whether commuter cards can be used.
 */
package com.ixlelix.model.search.transients

data class TransientFacilityAttributes(
    val redemptionInstructions: TransientRedemptionInstructions,
    val isCommuterCardEligible: Boolean
)
