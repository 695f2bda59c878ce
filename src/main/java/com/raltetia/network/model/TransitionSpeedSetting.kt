/*
 * Lists the transition speeds, serialized as lowercase names, and each constant's string property
 * holds the same text as its serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Speed of a transition.
 *
 */
@Serializable
enum class TransitionSpeedSetting(val string: String) {
    @SerialName("fast")
    Fast("fast"),

    @SerialName("medium")
    Medium("medium"),

    @SerialName("slow")
    Slow("slow")
}
