/*
 * Shuttle timing values, each nullable, so any of them may be absent.
 */
package com.ixlelix.model.search.airport

data class AirportShuttleSchedule(val fastFrequency: Int?, val slowFrequency: Int?, val duration: Int?)
