/*
 * Gson body that describes the device model, the platform name and an integer platform version.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequest(
    @SerializedName("model") val model: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("platform_version") val platformVersion: Int
)
