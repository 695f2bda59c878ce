/*
 * Holds the image's own styles for a transition, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DataImageTransitions(
    val own: DataImageStyles? = null
)
