package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

/**
 * The currency of a price, a credit wallet or a reservation; type is the lower-case code that the
 * API sends and that CurrencyTypeConverter stores.
 */
enum class CurrencyType(val type: String) {
    @SerializedName("cad")
    CAD("cad"),
    @SerializedName("usd")
    USD("usd")
}
