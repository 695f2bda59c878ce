/*
 * Describes one airport rate: its amenities, lowest daily price and redemption type, plus an
 * optional tag and comparison.
 */
package com.ixlelix.android.network.responses

data class AirportRateResponse(
  val amenities: List<AmenityResponse>,
  val lowestDailyRate: CurrencyResponse,
  val redemptionType: RedemptionTypeResponse,
  val tag: SearchTagResponse?,
  val comparison: AirportComparisonResponse?
)
