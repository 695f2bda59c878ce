/*
 * Groups an airport facility's logo image, redemption instructions and transportation details, all
 * declared non-null.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.model.search.common.Image

data class AirportFacilityAttributes(
        val logo: Image,
        val redemptionInstructions: AirportRedemptionInstructions,
        val transportation: AirportTransportation
)
