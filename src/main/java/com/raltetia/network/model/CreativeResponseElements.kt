/*
 * Wraps a required list of state styling blocks typed to creative response styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreativeResponseElements(
    val own: List<BasicStateStylingBlock<CreativeResponseStyles>>,
)
