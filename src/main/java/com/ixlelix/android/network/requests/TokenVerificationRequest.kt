/*
 * Wraps a single action token, serialized under the key action_token.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class TokenVerificationRequest(@field:SerializedName("action_token") private val actionToken: String)
