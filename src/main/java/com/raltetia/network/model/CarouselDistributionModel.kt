/*
 * Serializable carousel distribution model: viewable item counts, peek-through sizes and optional
 * styles with Predicates-conditioned transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles default to null, so decoding accepts input without them.
 */
@Serializable
data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<UInt>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<CarouselDistributionElements,
        ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null
)
