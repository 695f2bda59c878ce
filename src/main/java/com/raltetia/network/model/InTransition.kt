/*
 * Models an incoming transition as a serializable sealed hierarchy, where FadeIn is serialized
 * under the name "FadeIn" and carries its settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    public data class FadeIn(val settings: FadeInTransitionSettings) : InTransition()
}
