/*
 * Describes one rental by its rental, facility and renter ids, optional start and end dates, and
 * an integer price.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

import java.util.Date

data class RentalDetailResponse(
    @SerializedName("rental_id") val rentalId: Long,
    @SerializedName("facility_id") val facilityId: Long,
    @SerializedName("renter_id") val renterId: Long,
    val starts: Date? = null,
    val ends: Date? = null,
    val price: Int
)
