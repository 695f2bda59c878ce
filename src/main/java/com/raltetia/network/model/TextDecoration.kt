/*
 * Serializable enum of text decorations; each constant's SerialName matches its string property,
 * including the hyphenated strike-through.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class TextDecoration(val string: String) {
    @SerialName("underline") Underline("underline"),
    @SerialName("strike-through") StrikeThrough("strike-through"),
    @SerialName("none") None("none")
}
