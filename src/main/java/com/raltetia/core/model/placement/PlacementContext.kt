/*
 * Immutable identifiers linking a placement to its page instance.
 */
package com.raltetia.core.model.placement

/**
 * Only roktTagId has a default, so callers may omit it.
 */
data class PlacementContext internal constructor(
    val roktTagId: String = "",
    val pageInstanceGuid: String,
    val token: String,
)
