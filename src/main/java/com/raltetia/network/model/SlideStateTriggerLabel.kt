/*
 * Serializable label with one optional string value, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class SlideStateTriggerLabel(
    val value: String? = null,
)
