/*
 * Immutable description of one response choice: its labels, signal type and optional action or
 * link.
 */
package com.raltetia.core.model.placement

/**
 * The action, url and ignoreBranch fields may be null.
 */
data class ResponseOption internal constructor(
    val id: String,
    val action: Action?,
    val instanceGuid: String,
    val token: String,
    val signalType: SignalType,
    val shortLabel: String,
    val longLabel: String,
    val shortSuccessLabel: String,
    val isPositive: Boolean,
    val url: String?,
    val ignoreBranch: Boolean?
)
