package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a hidden element is hidden: "visually" or "functionally".
 *
 */
@Serializable
enum class WhenHidden(val string: String) {
    /**
     * Serialized by lowercase SerialName; keep the string property matching it.
     */
    @SerialName("visually")
    Visually("visually"),

    @SerialName("functionally")
    Functionally("functionally")
}
