/*
 * Serializable static icon definition whose transition conditions use whatever Predicates type the
 * caller supplies.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only name has no default, so decoding fails when it is missing, while absent styles or
 * description become null.
 */
@Serializable
data class StaticIconModel<Predicates>(
    val styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, Predicates>>? = null,
    val name: String,
    val description: String? = null
)
