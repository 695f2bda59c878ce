/*
 * Serializable wrapper for a list of styling blocks parameterized by one-by-one distribution
 * styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionElements(
    val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>
)
