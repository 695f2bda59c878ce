package com.ixlelix.android.network.responses

import json.JsonKey

import java.io.Serializable

/**
 * Implements Serializable so the refund eligibility flag can be passed as serialized data.
 */
data class RefundInformationResponse(
    @JsonKey("is_eligible") val isEligible: Boolean,
) : Serializable
