/*
 * Serializable holder for a list of state styling blocks typed by StaticLinkStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkElements(
    val own: List<BasicStateStylingBlock<StaticLinkStyles>>
)
