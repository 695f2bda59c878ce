/*
 * Shuttle frequencies and trip duration, each nullable, so readers must handle absent values.
 */
package com.ixlelix.android.network.responses

data class AirportShuttleScheduleResponse(
    val fastFrequency: Int?,
    val slowFrequency: Int?,
    val duration: Int?
)
