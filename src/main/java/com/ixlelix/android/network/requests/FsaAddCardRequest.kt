package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Body for adding an FSA card; the card is sent as a Stripe token and is not made default unless
 * isDefault is set.
 */
class FsaAddCardRequest(
    @JsonKey("commuter_info") val commuterInfo: CommuterInfoRequest,
    @JsonKey("stripe_token") val stripeToken: String,
    @JsonKey("is_default") val isDefault: Boolean = false
)
