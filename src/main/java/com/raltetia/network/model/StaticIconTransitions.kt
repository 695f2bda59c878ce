/*
 * Serializable container whose own styles default to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StaticIconTransitions(
    val own: StaticIconStyles? = null,
)
