/*
 * Immutable value describing one airport rate: its amenities, lowest daily price and redemption
 * type.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.model.search.common.Amenity
import com.ixlelix.model.search.common.Currency
import com.ixlelix.model.search.enums.RedemptionType

/**
 * The tag and comparison are nullable, so consumers must handle their absence.
 */
data class AirportRate(
    val amenities: List<Amenity>,
    val lowestDailyRate: Currency,
    val redemptionType: RedemptionType,
    val tag: SearchTag?,
    val comparison: AirportComparison?
)
