package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON strings "custom" and "work" through SerializedName, and the type property
 * keeps the same text.
 */
enum class SavedPlaceTypeResponse(val type: String) {
    @SerializedName("custom")
    CUSTOM("custom"),
    @SerializedName("work")
    WORK("work"),
}
