/*
 * Wraps an optional styles group under own, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class GroupedDistributionTransitions(
    public val own: GroupedDistributionStyles? = null,
)
