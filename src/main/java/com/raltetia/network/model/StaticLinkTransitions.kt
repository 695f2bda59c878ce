/*
 * Wraps a static link's styles under an optional own key for serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkTransitions(
    val own: StaticLinkStyles? = null,
)
