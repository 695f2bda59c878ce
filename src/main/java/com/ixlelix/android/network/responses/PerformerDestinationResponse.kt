package com.ixlelix.android.network.responses

import fl.c_2
import java.util.TimeZone

/**
 * timezone is typed TimeZone, so the parser needs an adapter that turns the raw value into one.
 */
data class PerformerDestinationResponse(
    @c_2("id")
    val id: Long,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("timezone")
    val timezone: TimeZone,
    @c_2("title")
    val title: String
)
