/*
 * Maps reservation-type strings in JSON to constants through each @SerializedName, so Gson leaves
 * the field null when the string is not listed.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class MonthlyReservationType(val value: String) {
    /**
     * Each value repeats its serialized name, so a constant can be turned back into its JSON
     * string.
     */
    @SerializedName("247") TWENTY_FOUR_SEVEN("247"),
    @SerializedName("daytime_only") DAYTIME_ONLY("daytime_only"),
    @SerializedName("daytime_and_247_weekend") DAYTIME_AND_TWENTYFOURSEVEN_WEEKEND("daytime_and_247_weekend"),
    @SerializedName("nights_only") NIGHTS_ONLY("nights_only"),
    @SerializedName("nights_and_247_weekend") NIGHTS_AND_TWENTYFOURSEVEN_WEEKEND("nights_and_247_weekend"),
    @SerializedName("storage") STORAGE("storage"),
    @SerializedName("valet") VALET("valet"),
}
