/*
 * Holds a fee as a whole-number value plus a currency code, read from "value" and "currency_code".
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

data class OnsiteFee(
    @SerializedName("value")
    val value: Int,
    @SerializedName("currency_code")
    val currencyCode: String)
