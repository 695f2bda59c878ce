package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

data class ProfileVerificationRequest(
    @JsonKey("action_type") val actionType: String,
    @JsonKey("communication_channel") val communicationChannel: String = "email"
) {
    private companion object
}
