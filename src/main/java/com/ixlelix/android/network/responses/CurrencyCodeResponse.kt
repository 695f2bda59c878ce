/*
 * Gson maps the JSON strings "CAD" and "USD" to these constants; value repeats them.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class CurrencyCodeResponse(val value: String) {
    @SerializedName("CAD")
    CANADIAN_DOLLAR("CAD"),
    @SerializedName("USD")
    UNITED_STATES_DOLLAR("USD")
}
