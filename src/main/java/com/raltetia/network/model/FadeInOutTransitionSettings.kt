/*
 * Serializable settings for a fade-in-and-out transition, holding only its duration.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInOutTransitionSettings(
    val duration: Int,
)
