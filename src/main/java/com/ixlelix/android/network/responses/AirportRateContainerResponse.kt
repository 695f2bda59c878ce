/*
 * Pairs one airport rate, read from the JSON key "airport", with its quote.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class AirportRateContainerResponse(
  @SerializedName("airport")
  val airportRate: AirportRateResponse,
  val quote: QuoteResponse
)
