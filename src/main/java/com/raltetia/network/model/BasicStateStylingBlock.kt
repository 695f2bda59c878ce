package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Generic styling block holding style properties for each interaction state
 */
@Serializable
data class BasicStateStylingBlock<StyleProperties> (
    val default: StyleProperties,
    val pressed: StyleProperties? = null,
    val hovered: StyleProperties? = null,
    val focussed: StyleProperties? = null,
    val disabled: StyleProperties? = null
)
