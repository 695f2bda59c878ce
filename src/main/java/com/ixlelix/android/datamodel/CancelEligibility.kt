package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Pairs the two refund options a cancellation may offer, as Gson maps them; either one may be
 * null.
 */
data class CancelEligibility(
    @SerializedName("original_source_refund")
    val originalSourceRefund: RefundInformation?,
    @SerializedName("credit_only_refund")
    val creditOnlyRefund: RefundInformation?
): Serializable
