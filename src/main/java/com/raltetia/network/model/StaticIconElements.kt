/*
 * Serializable model holding one required list of BasicStateStylingBlock entries parameterized by
 * StaticIconStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>,
)
