/*
 * Maps reservation type strings to enum constants through Gson, and each constant keeps its wire
 * string in type.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class ReservationTypeResponse(val type: String) {
    @SerializedName("airport")
    AIRPORT("airport"),

    @SerializedName("monthly")
    MONTHLY("monthly"),

    @SerializedName("transient")
    TRANSIENT("transient")
}
