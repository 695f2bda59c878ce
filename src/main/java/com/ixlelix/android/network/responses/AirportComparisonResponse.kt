/*
 * Holds how many percent lower an airport price is, defaulting to zero.
 */
package com.ixlelix.android.network.responses

data class AirportComparisonResponse(val airportPercentLowerPrice: Int = 0)
