/*
 * Holds the result of a token verification: user id, token, status, an expiry kept as an unparsed
 * string, and whether further verification is required.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TokenVerificationResponse(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("token") val token: String,
    @SerializedName("status") val status: String,
    @SerializedName("token_expires_at") val tokenExpiresAt: String,
    @SerializedName("requires_verification") val requiresVerification: Boolean
)
