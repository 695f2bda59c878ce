/*
 * Serializable icon model: a required iconKey plus optional styles, with the transition predicate
 * type left generic.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconModel<Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
    val iconKey: String
)
