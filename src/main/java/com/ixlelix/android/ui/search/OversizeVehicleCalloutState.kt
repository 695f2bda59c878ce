/*
 * Spot details state with a vehicle, a count, an oversize flag and an optional limit.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.model.VehicleEntity

class OversizeVehicleCalloutState(
    val count: Int,
    val isOversize: Boolean,
    val limit: Int?,
    val vehicle: VehicleEntity
) : SpotDetailsState()
