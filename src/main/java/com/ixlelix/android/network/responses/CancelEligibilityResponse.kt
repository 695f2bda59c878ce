/*
 * Holds the two refund options a cancellation can use.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Either refund may be null, which counts as not eligible.
 */
data class CancelEligibilityResponse(
    @SerializedName("original_source_refund")
    val originalSourceRefund: RefundInformationResponse?,
    @SerializedName("credit_only_refund")
    val creditOnlyRefund: RefundInformationResponse?
) : Serializable
