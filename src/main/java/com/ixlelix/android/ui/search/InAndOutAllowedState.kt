/*
 * Spot details state pairing a Spot with an optional count and its in-and-out RateStatus.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.datamodel.Spot

class InAndOutAllowedState(
    val count: Int?,
    val status: RateStatus,
    val spot: Spot
) : SpotDetailsState()
