/*
 * Describes a serializable response node with a key, optional styling and link target, and typed
 * children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Both type parameters are covariant, so a model with narrower Children or Predicates can stand in
 * for wider ones.
 */
@Serializable
data class CreativeResponseModel<out Children, out Predicates>(
    val responseKey: String,
    val styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>
)
