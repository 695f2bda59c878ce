/*
 * Pairs dimension restrictions with an oversize vehicle policy; both are nullable, so either can
 * be missing on its own.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class VehiclePolicyResponse(
    @SerializedName("dimension_restrictions")
    val dimensionRestrictions: DimensionRestrictionsResponse?,
    @SerializedName("oversize_vehicle_policy")
    val oversizeVehiclePolicy: OversizeVehiclePolicyResponse?
)
