package com.ixlelix.model.search.airport

import J6.c_2
import com.ixlelix.model.search.common.CommonFacilityAttributes

/**
 * Joins facility data from the "common" and "airport" payload keys; both are non-null, so each key
 * is required.
 */
data class AirportFacility(
        @c_2("common")
        val commonFacilityAttributes: CommonFacilityAttributes,
        @c_2("airport")
        val airportFacilityAttributes: AirportFacilityAttributes
)
