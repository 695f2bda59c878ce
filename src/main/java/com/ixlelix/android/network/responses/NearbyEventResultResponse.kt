/*
 * Maps one nearby event from JSON through Gson, renaming snake_case keys such as short_description
 * and seo_url to camelCase properties. The "starts" and "ends" values become java.util.Date, so
 * how they parse depends on the date format of the Gson instance that reads them.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only destination is nullable, while destinationId is a non-null Long, so the id can be set even
 * when the nested destination object is absent.
 */
data class NearbyEventResultResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("starts")
    val startDate: Date,
    @SerializedName("ends")
    val endDate: Date,
    @SerializedName("description")
    val description: String,
    @SerializedName("short_description")
    val shortDescription: String,
    @SerializedName("seo_url")
    val seoUrl: String,
    @SerializedName("destination_id")
    val destinationId: Long,
    @SerializedName("destination")
    val destination: CityDestinationResponse?,
    @SerializedName("vendor_extras")
    val vendorExtras: VendorExtrasResponse,
    @SerializedName("parking_window")
    val parkingWindow: ParkingWindowResponse
)
