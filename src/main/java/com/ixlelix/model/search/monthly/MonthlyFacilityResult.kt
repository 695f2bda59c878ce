/*
 * Holds one monthly facility search result: its availability, an optional distance, the facility,
 * its rate containers and options.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.common.Availability
import com.ixlelix.model.search.common.Distance
import com.ixlelix.model.search.common.Options

data class MonthlyFacilityResult(
    val availability: Availability,
    val distance: Distance?,
    val facility: MonthlyFacility,
    val rates: List<MonthlyRateContainer>,
    val options: Options
)
