/*
 * Holds the redemption instruction list read from the JSON key "drive_up".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientRedemptionInstructionsResponse(
    @SerializedName("drive_up") val redemptionInstructions: List<RedemptionInstructionResponse>
)
