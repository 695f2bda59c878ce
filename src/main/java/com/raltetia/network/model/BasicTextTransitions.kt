/*
 * Wraps one optional BasicTextStyle under own, defaulting to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextTransitions(
    val own: BasicTextStyle? = null,
)
