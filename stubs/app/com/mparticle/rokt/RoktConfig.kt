package com.mparticle.rokt

/**
 * Stand-in for mParticle's Rokt placement settings (see com.mparticle.Rokt): the colour mode only.
 */
class RoktConfig private constructor(val colorMode: ColorMode) {
    enum class ColorMode { LIGHT }

    class Builder {
        private var colorMode = ColorMode.LIGHT

        fun colorMode(mode: ColorMode) = apply { colorMode = mode }

        fun build() = RoktConfig(colorMode)
    }
}
