/*
 * Serializable pair of state-based styling block lists: one styles the overlay itself, the other
 * its wrapper.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OverlayElements(
    val own: List<BasicStateStylingBlock<OverlayStyles>>,
    val wrapper: List<BasicStateStylingBlock<OverlayWrapperStyles>>
)
