/*
 * Carries the spot, and the current rate id if there is one, into the select-rate screen's intent.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.datamodel.Spot

data class SelectRateInput(
    val spot: Spot,
    val selectedRateId: Int?
)
