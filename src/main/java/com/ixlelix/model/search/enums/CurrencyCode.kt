/*
 * Names the two currencies a price can carry, read from JSON as CAD or USD.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

enum class CurrencyCode(val value: String) {
    @SerializedName(value = "CAD")
    CANADIAN_DOLLAR("CAD"),

    @SerializedName(value = "USD")
    UNITED_STATES_DOLLAR("USD")
}
