package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped name, type and value strings, each declared non-null.
 */
data class ExtraTitles(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
