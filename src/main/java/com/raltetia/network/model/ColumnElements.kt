/*
 * Holds column styling blocks; own has no default, so decoding fails when it is missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>,
)
