/*
 * Maps monthly start-day restriction strings in JSON to constants, with value repeating each
 * @SerializedName string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class MonthlyRestriction(val value: String) {
    @SerializedName("1st_only") FIRST_ONLY("1st_only"),
    @SerializedName("1st_or_15th") FIRST_OR_FIFTEENTH("1st_or_15th"),
    @SerializedName("none") NONE("none")
}
