/*
 * Gson model of a favorite spot image: a string id, version, center point, sort order and URL
 * template, all nullable.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class FavoriteSpotImageResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("center_x")
    val centerX: Int?,
    @SerializedName("center_y")
    val centerY: Int?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("url_template")
    val urlTemplate: String?
)
