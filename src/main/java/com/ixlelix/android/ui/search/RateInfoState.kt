/*
 * Spot details state with an integer total, untyped price breakdown items, a discount flag, and an
 * optional label and vehicle.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.model.VehicleEntity

class RateInfoState(
    val total: Int,
    val priceBreakdownItems: List<*>,
    val label: String?,
    val isDiscounted: Boolean,
    val vehicle: VehicleEntity?
) : SpotDetailsState()
