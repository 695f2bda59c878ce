/*
 * Serializable wrapper holding a list of state styling blocks typed with DataIconStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconElements(
    val own: List<BasicStateStylingBlock<DataIconStyles>>,
)
