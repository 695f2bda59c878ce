/*
 * Lowercase currency types; Gson matches "cad" and "usd", and type repeats that text.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class CurrencyTypeResponse(val type: String) {
    @SerializedName("cad")
    CAD("cad"),
    @SerializedName("usd")
    USD("usd")
}
