package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * JsonFieldName sets the wire keys, so renaming properties leaves the JSON unchanged.
 */
data class ReservationUpdateRequest(
    @field:JsonFieldName("driver_has_access") private val driverHasAccess: Boolean,
    @field:JsonFieldName("access_key") private val accessKey: String?
)
