package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

/**
 * Vehicle oversize policy response
 *
 * @property onsiteFee Fee payable on site, if any
 * @property oversizeType Enumerated type of vehicle oversize response
 * @property oversizePolicyId ID of used oversize policy
 * @property unknownOnsiteFee [Boolean] indicating whether the onsite fee is unknown
 */
public data class VehicleOversizeResponse(
    @SerializedName("onsite_fee")
    val onsiteFee: OnsiteFee?,
    @SerializedName("oversize_type")
    val oversizeType: OversizeType,
    @SerializedName("oversize_policy_id")
    val oversizePolicyId: Int,
    @SerializedName("unknown_onsite_fee")
    val unknownOnsiteFee: Boolean,
)
