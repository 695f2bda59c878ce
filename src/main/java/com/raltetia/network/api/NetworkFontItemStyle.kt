/*
 * Maps the three JSON style strings Normal, Bold and Italic onto matching enum constants.
 */
package com.raltetia.network.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkFontItemStyle {
    @SerialName("Normal")
    Normal,

    @SerialName("Bold")
    Bold,

    @SerialName("Italic")
    Italic,
}
