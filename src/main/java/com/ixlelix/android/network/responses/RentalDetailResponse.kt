package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonKey

import java.util.Date

/**
 * Rental summary where price is required, while starts and ends default to null when absent from
 * the response.
 */
data class RentalDetailResponse(
    @JsonKey("rental_id") val rentalId: Long,
    @JsonKey("facility_id") val facilityId: Long,
    @JsonKey("renter_id") val renterId: Long,
    val starts: Date? = null,
    val ends: Date? = null,
    val price: Int
)
