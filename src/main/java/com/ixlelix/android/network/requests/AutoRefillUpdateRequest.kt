/*
 * Gson body for changing auto-refill settings; every field is nullable, so a caller may leave any
 * of them unset.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class AutoRefillUpdateRequest(
    @SerializedName("credit_offer_id") val creditOfferId: String?,
    @SerializedName("card_external_id") val cardExternalId: String?,
    @SerializedName("enabled") val isEnabled: Boolean?
)
