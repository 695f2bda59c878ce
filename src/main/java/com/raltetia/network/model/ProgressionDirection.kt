/*
 * Defines the two serializable progression directions; each constant's JSON name and its string
 * property hold the same text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProgressionDirection(val string: String) {
    @SerialName("Forward") Forward("Forward"),
    @SerialName("Backward") Backward("Backward")
}
