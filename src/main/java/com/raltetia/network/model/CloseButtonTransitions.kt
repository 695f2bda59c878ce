/*
 * Wraps one set of close-button styles under own, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonTransitions(
    val own: CloseButtonStyles? = null,
)
