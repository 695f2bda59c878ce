/*
 * Pairs an airport rate with its quote; Gson reads the rate from the JSON key airport.
 */
package com.ixlelix.model.search.airport

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Quote

data class AirportRateContainer(
    @SerializedName("airport") val airportRate: AirportRate,
    val quote: Quote,
)
