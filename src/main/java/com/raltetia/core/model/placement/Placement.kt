/*
 * Immutable value describing one placement, with its layout, configuration and slots.
 */
package com.raltetia.core.model.placement

/**
 * The constructor is internal, so only this module can create instances; placementLayoutCode may
 * be null.
 */
data class Placement internal constructor(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: PlacementLayoutCode?,
    val offerLayoutCode: String,
    val targetElementSelector: String,
    val placementConfigurables: Map<String, String>,
    val slots: List<Slot>,
)
