/*
 * Gson body for creating a profile of a given type and email, with an optional action token and an
 * optional default card.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class CreateProfileRequest(
    @SerializedName("profile_type") val profileType: String,
    @SerializedName("email") val email: String,
    @SerializedName("action_token") val actionToken: String?,
    @SerializedName("default_payment_card_id") val defaultCardId: String?
)
