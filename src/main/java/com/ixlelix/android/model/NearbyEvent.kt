/*
 * Holds one nearby event read from JSON by Gson, with each property bound to its JSON key through
 * @SerializedName.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.datamodel.ParkingWindow
import java.util.Date

/**
 * Only destination is declared nullable; the keys starts and ends fill startDate and endDate, and
 * destination_id sits beside the nested destination object.
 */
data class NearbyEvent(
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
    val destination: DestinationResponse?,
    @SerializedName("vendor_extras")
    val vendorExtras: VendorExtras,
    @SerializedName("parking_window")
    val parkingWindow: ParkingWindow
)
