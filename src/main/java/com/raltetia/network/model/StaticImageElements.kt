/*
 * Serializable image styling; own has no default, so decoding requires it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StaticImageElements(
    val own: List<BasicStateStylingBlock<StaticImageStyles>>
)
