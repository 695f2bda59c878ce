/*
 * Lists oversize kinds, and each constant's SerializedName equals its value string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class OversizeTypeResponse(val value: String) {
    @SerializedName("oversize") OVERSIZE("oversize"),
    @SerializedName("unknown") UNKNOWN("unknown")
}
