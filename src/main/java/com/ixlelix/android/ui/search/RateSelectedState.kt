/*
 * Spot details state with a price string, an optional name and an optional integer discount.
 */
package com.ixlelix.android.ui.search

class RateSelectedState(
    val name: String?,
    val price: String,
    val discount: Int?
) : SpotDetailsState()
