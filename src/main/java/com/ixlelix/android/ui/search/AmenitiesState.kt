/*
 * Spot details state holding the spot's amenities as a list with unchecked element type.
 */
package com.ixlelix.android.ui.search

class AmenitiesState(
    val amenities: List<*>
) : SpotDetailsState()
