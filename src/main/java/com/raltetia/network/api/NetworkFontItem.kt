/*
 * Holds one font entry that kotlinx.serialization decodes from JSON using the SerialName keys.
 */
package com.raltetia.network.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys take these defaults, but an explicit JSON null style stays null.
 */
@Serializable
public data class NetworkFontItem(
    @SerialName("fontName")
    val fontName: String,
    @SerialName("fontUrl")
    val fontUrl: String,
    @SerialName("fontStyle")
    val fontStyle: NetworkFontItemStyle? = NetworkFontItemStyle.Normal,
    @SerialName("fontWeight")
    val fontWeight: String = "0",
    @SerialName("fontPostScriptName")
    val fontPostScriptName: String? = null,
)
