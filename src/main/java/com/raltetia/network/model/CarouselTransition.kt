/*
 * Sealed transition type decoded polymorphically: the discriminator's SerialName value picks the
 * subclass.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CarouselTransition {

    @Serializable
    @SerialName("FadeInOut")
    public data class FadeInOut(val settings: CarouselFadeInOutTransitionSettings) : CarouselTransition()

    /**
     * The value SlideInOut selects this case; settings has no default, so it must be present.
     */
    @Serializable
    @SerialName("SlideInOut")
    public data class SlideInOut(val settings: CarouselSlideInOutTransitionSettings) : CarouselTransition()
}
