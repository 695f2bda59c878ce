/*
 * Serializable image model; only url must be present, while styles, alt and title decode as null
 * when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StaticImageModel<Predicates>(
    val styles: LayoutStyle<
        StaticImageElements,
        ConditionalStyleTransition<StaticImageTransitions, Predicates>
        >? =
        null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl,
)
