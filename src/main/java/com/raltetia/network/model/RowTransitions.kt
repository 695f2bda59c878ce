/*
 * Serializable holder for a row's optional own transition style, defaulting to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowTransitions(
    val own: RowStyle? = null
)
