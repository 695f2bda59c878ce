/*
 * Describes an oversize charge: an optional on-site fee, a required oversize type and policy id,
 * and a flag marking the fee as unknown.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class VehicleOversizeResponse(
    @SerializedName("onsite_fee")
    val onsiteFee: OnsiteFeeResponse?,
    @SerializedName("oversize_type")
    val oversizeType: OversizeTypeResponse,
    @SerializedName("oversize_policy_id")
    val oversizePolicyId: Int,
    @SerializedName("unknown_onsite_fee")
    val unknownOnsiteFee: Boolean
)
