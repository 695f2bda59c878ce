/*
 * Serializable rich text in which only value is required; styles and openLinks default to null, so
 * decoded input may leave either out.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RichTextModel<Predicates>(
    val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val value: String,
)
