/*
 * Identifies a rental by three Long ids; starts and ends default to null, price is required.
 */
package com.ixlelix.model.dto

import java.util.Date

data class RentalDetailDTO(
    val rentalId: Long,
    val facilityId: Long,
    val renterId: Long,
    val starts: Date? = null,
    val ends: Date? = null,
    val price: Int
)
