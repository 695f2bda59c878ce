package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * SerializedName sets the wire keys, so renaming properties leaves the JSON unchanged.
 */
data class ReservationUpdateRequest(
    @field:SerializedName("driver_has_access") private val driverHasAccess: Boolean,
    @field:SerializedName("access_key") private val accessKey: String?
)
