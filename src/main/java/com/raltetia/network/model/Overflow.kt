/*
 * Two overflow modes, each serialized as the same lowercase text its string field holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class Overflow(val string: String) {
    @SerialName("hidden") Hidden("hidden"),

    @SerialName("visible") Visible("visible")
}
