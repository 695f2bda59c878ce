/*
 * Gson model for a token response that maps snake_case JSON fields, keeping expires_at as a raw
 * string.
 */
package com.ixlelix.android.utility.auth

import com.google.gson.annotations.SerializedName

class IxleLixOAuthResponse(
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("refresh_token") val refreshToken: String,
    @field:SerializedName("expires_at") val expiresAt: String
)
