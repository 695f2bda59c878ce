/*
 * Carries an optional speed for a carousel fade transition, null when missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CarouselFadeInOutTransitionSettings(
    val speed: TransitionSpeedSetting? = null
)
