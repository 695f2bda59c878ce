/*
 * Holds the redemption instructions as two separate lists, one for arrival and one for departure.
 */
package com.ixlelix.android.network.responses

data class AirportRedemptionInstructionsResponse(
  val arrival: List<RedemptionInstructionResponse>,
  val departure: List<RedemptionInstructionResponse>
)
