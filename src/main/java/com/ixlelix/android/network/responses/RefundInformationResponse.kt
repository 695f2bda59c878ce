/*
 * Wraps one refund eligibility flag, marked Serializable for Java serialization.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RefundInformationResponse(
    @SerializedName("is_eligible") val isEligible: Boolean,
) : Serializable
