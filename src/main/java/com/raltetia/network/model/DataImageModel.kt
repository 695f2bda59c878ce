/*
 * Describes an image by a required imageKey plus optional styles, whose conditional transitions
 * are typed by the generic Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DataImageModel<Predicates>(
    val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
    val imageKey: String
)
