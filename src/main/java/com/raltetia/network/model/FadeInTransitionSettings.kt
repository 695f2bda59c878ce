/*
 * Serializable settings for a fade-in transition; its only field is the duration.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInTransitionSettings(
    val duration: Int,
)
