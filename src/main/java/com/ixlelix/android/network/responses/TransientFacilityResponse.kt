/*
 * Pairs the shared facility attributes with the transient-specific ones.
 */
package com.ixlelix.android.network.responses

data class TransientFacilityResponse(
    val common: CommonFacilityAttributesResponse,
    val transient: TransientFacilityAttributesResponse
)
