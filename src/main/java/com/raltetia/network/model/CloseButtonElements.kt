/*
 * Holds per-state close button style blocks; own has no default, so decoding fails without it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CloseButtonElements(
    val own: List<BasicStateStylingBlock<CloseButtonStyles>>
)
