/*
 * Describes an image by id and url; altText, read from "alt_text", is nullable and optional in
 * Kotlin constructors.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

data class Image(val id: String, val url: String, @SerializedName("alt_text") val altText: String? = "")
