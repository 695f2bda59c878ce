/*
 * Describes the oversize vehicle limits and fee, read by Gson from snake_case keys. Both heights
 * and the length are plain integers, with no unit given in the code. The onsite fee is nullable
 * and comes alongside a separate unknown_onsite_fee boolean and a fee_collector string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class OversizeVehiclePolicyResponse(
    @SerializedName("primary_height")
    val primaryHeight: Int,
    @SerializedName("secondary_height")
    val secondaryHeight: Int,
    @SerializedName("length")
    val length: Int,
    @SerializedName("onsite_fee")
    val onsiteFee: OnsiteFeeResponse?,
    @SerializedName("unknown_onsite_fee")
    val unknownOnsiteFee: Boolean,
    @SerializedName("fee_collector")
    val feeCollector: String
)
