/*
 * A name, type and value, each a string read from the JSON key of the same name.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ExtraTitlesResponse(
    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("value")
    val value: String
)
