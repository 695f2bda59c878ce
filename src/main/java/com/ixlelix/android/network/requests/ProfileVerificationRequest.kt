/*
 * Verification action request; the channel is sent as email unless a caller overrides it.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class ProfileVerificationRequest(
    @SerializedName("action_type") val actionType: String,
    @SerializedName("communication_channel") val communicationChannel: String = "email"
) {
    private companion object
}
