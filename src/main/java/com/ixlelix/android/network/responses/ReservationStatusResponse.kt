/*
 * Maps reservation status strings to enum constants through Gson, and each constant keeps its wire
 * string in status; for example, REFUNDED holds "refund".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class ReservationStatusResponse(val status: String) {
    @SerializedName("invalid")
    INVALID("invalid"),

    @SerializedName("valid")
    VALID("valid"),

    @SerializedName("cancelled")
    CANCELLED("cancelled"),

    @SerializedName("refund")
    REFUNDED("refund"),

    @SerializedName("integration_pending")
    INTEGRATION_PENDING("integration_pending")
}
