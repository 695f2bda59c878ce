/*
 * Splits one facility into shared attributes, read from the JSON key "common", and
 * airport-specific attributes, read from the key "airport".
 */
package com.ixlelix.model.search.airport

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.CommonFacilityAttributes

data class AirportFacility(
        @SerializedName("common")
        val commonFacilityAttributes: CommonFacilityAttributes,
        @SerializedName("airport")
        val airportFacilityAttributes: AirportFacilityAttributes
)
