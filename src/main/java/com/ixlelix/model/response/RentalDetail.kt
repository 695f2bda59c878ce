package com.ixlelix.model.response

import J6.c_2

import java.util.Date

/**
 * Only starts and ends may be null; the ids and price are required.
 */
data class RentalDetail(
    @c_2("rental_id")
    val rentalId: Long,
    @c_2("facility_id")
    val facilityId: Long,
    @c_2("renter_id")
    val renterId: Long,
    val starts: Date? = null,
    val ends: Date? = null,
    val price: Int
)
