/*
 * Gson maps the JSON keys "version" and "identifier" onto these strings.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("version") val version: String,
    @SerializedName("identifier") val identifier: String
)
