/*
 * Spot details state holding parking tips as one non-null string.
 */
package com.ixlelix.android.ui.search

class ParkingTipsState(
    val tips: String
) : SpotDetailsState()
