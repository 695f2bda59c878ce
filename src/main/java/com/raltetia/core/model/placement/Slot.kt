/*
 * Immutable slot within a placement, holding an offer that may be absent.
 */
package com.raltetia.core.model.placement

data class Slot internal constructor(
    val instanceGuid: String,
    val token: String,
    val offer: Offer?
)
