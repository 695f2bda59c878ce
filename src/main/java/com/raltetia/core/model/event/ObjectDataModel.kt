/*
 * Holds four string values, and EventRequestModel counts it, when present, in its equality and
 * hash.
 */
package com.raltetia.core.model.event

internal data class ObjectDataModel(
    val durationMs: String,
    val isSupported: String,
    val trigger: String,
    val browserType: String,
)
