/*
 * Gson request body that reports the app's version string and its identifier.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class AppInfoRequest(
    @SerializedName("version") val version: String,
    @SerializedName("identifier") val identifier: String
)
