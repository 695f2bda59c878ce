/*
 * Groups an airport transportation option's type, contact phone, images and hours of operation;
 * only the shuttle schedule may be null.
 */
package com.ixlelix.android.network.responses

data class AirportTransportationResponse(
    val type: TransportationTypeResponse,
    val contactPhoneNumber: String,
    val schedule: AirportShuttleScheduleResponse?,
    val images: List<ImageResponse>,
    val hoursOfOperation: HoursOfOperationResponse
)
