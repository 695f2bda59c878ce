/*
 * Holds a progress indicator as serializable data: a required indicator string, plus optional
 * styles, start position and accessibility flag that default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Because the optional fields have defaults, kotlinx serialization accepts input that omits them,
 * but input without "indicator" fails to decode.
 */
@Serializable
public data class ProgressIndicatorModel<Predicates>(
    val styles: LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, Predicates>>? = null,
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null,
)
