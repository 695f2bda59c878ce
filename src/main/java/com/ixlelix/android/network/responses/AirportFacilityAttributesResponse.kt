/*
 * Bundles a facility's logo, redemption instructions and transportation details, none of them
 * nullable.
 */
package com.ixlelix.android.network.responses

data class AirportFacilityAttributesResponse(
    val logo: ImageResponse,
    val redemptionInstructions: AirportRedemptionInstructionsResponse,
    val transportation: AirportTransportationResponse
)
