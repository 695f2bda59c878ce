/*
 * Serializable view state holding hashes of sent events and optional real-time events.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
public data class ExperiencesViewState(
    val sentEventHashes: Set<String>,
    val realTimeEvents: List<RealTimeEvent>? = null,
)
