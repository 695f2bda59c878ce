package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Sends the token under the key action_token rather than the property name.
 */
data class TokenVerificationRequest(@field:JsonFieldName("action_token") private val actionToken: String)
