package com.ixlelix.android.utility.auth

import fl.c_2

/**
 * Token fields are mapped from snake_case JSON names; expiresAt stays the raw string.
 */
class IxleLixOAuthResponse(
    @field:c_2("access_token") val accessToken: String,
    @field:c_2("refresh_token") val refreshToken: String,
    @field:c_2("expires_at") val expiresAt: String
)
