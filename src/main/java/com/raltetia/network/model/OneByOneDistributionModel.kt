/*
 * Serializable model pairing a required transition with optional layout styles whose transitions
 * depend on Predicates; styles may be omitted and then defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OneByOneDistributionModel<out Predicates>(
    val styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>? = null,
    val transition: Transition
)
