/*
 * Serializable node pairing optional layout styles, whose conditional transitions use a
 * caller-chosen Predicates type, with a children list that has no default, so input lacking that
 * key fails to decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ZStackModel<out Children, Predicates>(
    val styles: LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>? = null,
    val children: List<Children>
)
