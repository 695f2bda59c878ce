/*
 * Serializable description of an image carousel fed by data, whose optional styles pair each
 * element with transitions gated by caller-chosen Predicates, alongside optional indicators,
 * transition and accessibility label.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only imageKey and duration lack defaults, so decoding fails when either is missing, while absent
 * optional fields fall back to null.
 */
@Serializable
public data class DataImageCarouselModel<Predicates>(
    public val styles: LayoutStyle<
            DataImageCarouselElements,
            ConditionalStyleTransition<
                    DataImageCarouselTransitions,
                    Predicates
                    >
            >? = null,
    public val indicators: DataImageCarouselIndicators? = null,
    public val transition: CarouselTransition? = null,
    public val imageKey: String,
    public val duration: Int,
    public val a11yLabel: String? = null,
)
