/*
 * Wraps one optional styles set under the key own, which defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class OneByOneDistributionTransitions(
    val own: OneByOneDistributionStyles? = null
)
