package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transition applied to a component; serialized polymorphically by its serial name.
 *
 */
@Serializable
sealed class Transition {
    /**
     * JSON discriminator value; renaming the class keeps the wire name.
     */
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(
        val settings: FadeInOutTransitionSettings
    ) : Transition()
}
