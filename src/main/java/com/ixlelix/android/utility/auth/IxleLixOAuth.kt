/*
 * Gson-mapped token response holding access and refresh tokens plus an expiry, all kept as raw
 * strings.
 */
package com.ixlelix.android.utility.auth

import com.google.gson.annotations.SerializedName

class IxleLixOAuth(
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("refresh_token") val refreshToken: String,
    @field:SerializedName("expires_at") val expiresAt: String
)
