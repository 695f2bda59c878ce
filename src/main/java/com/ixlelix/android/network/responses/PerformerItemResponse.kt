/*
 * Gson model of one performer search hit: name, url and performer id.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class PerformerItemResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("performer_id")
    val performerId: Long
)
