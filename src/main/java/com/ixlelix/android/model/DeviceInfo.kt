package com.ixlelix.android.model

import J6.c_2

/**
 * platformVersion is an Int, so the version must be a whole number.
 */
data class DeviceInfo(
    @c_2("model") val model: String,
    @c_2("platform") val platform: String,
    @c_2("platform_version") val platformVersion: Int
)
