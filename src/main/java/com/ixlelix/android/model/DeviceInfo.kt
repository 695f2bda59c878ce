/*
 * Holds a device's model, platform and platform version; Gson reads and writes platformVersion
 * under the JSON key platform_version.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("model") val model: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("platform_version") val platformVersion: Int
)
