/*
 * Optional background styling, either as a theme color or an image.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input may omit either.
 */
@Serializable
data class BackgroundStylingProperties (
    val backgroundColor: ThemeColor? = null,
    val backgroundImage: BackgroundImage? = null
)
