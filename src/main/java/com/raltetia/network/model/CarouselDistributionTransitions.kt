/*
 * Wraps one optional style set, own, which is null when missing from input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CarouselDistributionTransitions(
    val own: CarouselDistributionStyles? = null
)
