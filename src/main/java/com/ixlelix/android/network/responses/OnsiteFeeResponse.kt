/*
 * Describes an onsite fee as an integer value plus its currency code.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class OnsiteFeeResponse(
    @SerializedName("value")
    val value: Int,
    @SerializedName("currency_code")
    val currencyCode: String
)
