/*
 * Holds a facility's redemption instructions and a commuter card eligibility flag, both declared
 * non-null.
 */
package com.ixlelix.android.network.responses

data class TransientFacilityAttributesResponse(
    val redemptionInstructions: TransientRedemptionInstructionsResponse,
    val isCommuterCardEligible: Boolean
)
