package com.ixlelix.android.network.responses

import fl.c_2

/**
 * parkingWindow is the only nullable field; starts and ends stay as unparsed strings.
 */
data class PerformerEventResponse(
    @c_2("id")
    val id: Long,
    @c_2("title")
    val title: String,
    @c_2("starts")
    val starts: String,
    @c_2("ends")
    val ends: String,
    @c_2("destination_id")
    val destinationId: Long,
    @c_2("parking_window")
    val parkingWindow: ParkingWindowResponse?,
    @c_2("destination")
    val destination: PerformerDestinationResponse
)
