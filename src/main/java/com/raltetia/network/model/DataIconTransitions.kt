/*
 * Serializable wrapper whose only field, own, holds optional icon styles and is null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconTransitions(
    val own: DataIconStyles? = null,
)
