/*
 * Holds the reply to a reservation update: the reservation id, the rental id and whether the
 * driver has access.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ReservationUpdateResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("driver_has_access") val driverHasAccess: Boolean,
    @SerializedName("rental") val rental: Long
)
