package com.ixlelix.android.utility.auth

import J6.c_2

/**
 * JSON keys are bound explicitly per field, so renaming a property does not change the wire
 * format.
 */
class IxleLixOAuth(
    @field:c_2("access_token") val accessToken: String,
    @field:c_2("refresh_token") val refreshToken: String,
    @field:c_2("expires_at") val expiresAt: String
)
