/*
 * Adds a card from a Stripe token plus commuter info; isDefault stays false unless callers set it.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class FsaAddCardRequest(
    @SerializedName("commuter_info") val commuterInfo: CommuterInfoRequest,
    @SerializedName("stripe_token") val stripeToken: String,
    @SerializedName("is_default") val isDefault: Boolean = false
)
