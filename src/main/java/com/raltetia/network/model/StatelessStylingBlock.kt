/*
 * Serializable wrapper holding one required default style, generic over the style properties type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StatelessStylingBlock<StyleProperties>(
    val default: StyleProperties,
)
