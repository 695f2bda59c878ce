package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Instructions come from the "drive_up" key; no default, so the key must be present.
 */
data class TransientRedemptionInstructionsResponse(
    @JsonName("drive_up") val redemptionInstructions: List<RedemptionInstructionResponse>
)
