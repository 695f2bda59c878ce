/*
 * Carries a credit offer id, a card id and an enabled flag, all nullable, under snake_case JSON
 * keys.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

data class AutoRefillUpdateRequest(
    @SerializedName("credit_offer_id") val creditOfferId: String?,
    @SerializedName("card_external_id") val cardExternalId: String?,
    @SerializedName("enabled") val isEnabled: Boolean?
)
