/*
 * Holds transient redemption instructions, which Gson reads into one list from the JSON key
 * drive_up.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.RedemptionInstruction

data class TransientRedemptionInstructions(
    @SerializedName("drive_up")
    val redemptionInstructions: List<RedemptionInstruction>,
)
