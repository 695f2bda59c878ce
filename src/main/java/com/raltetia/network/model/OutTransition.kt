/*
 * Closed serializable set of transition variants; its one variant, tagged "FadeOut" when encoded,
 * carries fade-out settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class OutTransition {
    @Serializable
    @SerialName("FadeOut")
    public data class FadeOut(
        val settings: FadeOutTransitionSettings
    ) : OutTransition()
}
