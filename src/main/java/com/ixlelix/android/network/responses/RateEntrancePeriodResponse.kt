/*
 * Holds a rate entrance period as raw start and end strings.
 */
package com.ixlelix.android.network.responses

data class RateEntrancePeriodResponse(
    val starts: String,
    val ends: String
)
