/*
 * Holds a z-stack's own list of styling blocks.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * With no default, the own key must be present.
 */
@Serializable
data class ZStackElements(
    val own: List<BasicStateStylingBlock<ZStackStyle>>
)
