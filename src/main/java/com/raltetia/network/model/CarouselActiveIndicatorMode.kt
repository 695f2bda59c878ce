/*
 * Two indicator modes, each serialized under a name that matches the text in its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class CarouselActiveIndicatorMode(public val string: String) {
    @SerialName("normal")
    Normal("normal"),

    @SerialName("timer")
    Timer("timer");
}
