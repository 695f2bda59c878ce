/*
 * Holds slide transition settings; a missing speed decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CarouselSlideInOutTransitionSettings(
    val speed: TransitionSpeedSetting? = null
)
