/*
 * Describes an image transition as a kind plus optional settings; Settings maps its speed setting
 * to an AnimationSpeed and returns that speed's fade or slide duration.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.network.model.TransitionSpeedSetting

data class DataImageTransition(
    val type: Type = Type.None,
    val settings: Settings? = null
) {
    enum class Type {
        FadeInOut,
        SlideInOut,
        None
    }

    data class Settings(
        val speed: TransitionSpeedSetting? = null
    ) {
        fun durationMillis(type: Type?): Int {
            val speed: AnimationSpeed = when (speed) {
                TransitionSpeedSetting.Slow -> AnimationSpeed.Slow
                TransitionSpeedSetting.Medium -> AnimationSpeed.Medium
                TransitionSpeedSetting.Fast -> AnimationSpeed.Fast
                else -> { AnimationSpeed.Unknown }
            }
            // Only FadeInOut takes the fade duration; SlideInOut, None and a null type all use the
            // slide duration.
            return when(type) {
                Type.FadeInOut -> speed.fadeInOutDuration
                else -> speed.slideInOutDuration
            }
        }
    }
}
