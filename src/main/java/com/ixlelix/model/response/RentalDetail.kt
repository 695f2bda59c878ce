/*
 * Holds the rental covered by a Purchase, with snake_case JSON ids mapped to camelCase properties.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

import java.util.Date

data class RentalDetail(
    @SerializedName("rental_id")
    val rentalId: Long,
    @SerializedName("facility_id")
    val facilityId: Long,
    @SerializedName("renter_id")
    val renterId: Long,
    val starts: Date? = null,
    val ends: Date? = null,
    val price: Int
)
