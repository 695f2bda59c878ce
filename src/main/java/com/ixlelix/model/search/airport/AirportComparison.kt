/*
 * Wraps one integer percentage, which defaults to 0 when the constructor omits it.
 */
package com.ixlelix.model.search.airport

data class AirportComparison(
        val airportPercentLowerPrice: Int = 0
)
