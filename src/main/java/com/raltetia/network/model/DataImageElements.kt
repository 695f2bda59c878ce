/*
 * Serializable holder of image styles, given as a list of state-based styling blocks.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The own list has no default, so deserializing requires it to be present.
 */
@Serializable
data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyles>>
)
