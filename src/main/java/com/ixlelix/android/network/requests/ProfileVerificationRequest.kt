package com.ixlelix.android.network.requests

import json.JsonKey

data class ProfileVerificationRequest(
    @JsonKey("action_type") val actionType: String,
    @JsonKey("communication_channel") val communicationChannel: String = "email"
) {
    private companion object
}
