/*
 * Lists two oversize kinds; Gson matches JSON by the annotation strings, and value repeats them.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

enum class OversizeType(val value: String) {
    /**
     * Gson gives null, not UNKNOWN, for a JSON string that matches neither name.
     */
    @SerializedName(value = "oversize")
    OVERSIZE("oversize"),
    @SerializedName(value = "unknown")
    UNKNOWN("unknown")
}
