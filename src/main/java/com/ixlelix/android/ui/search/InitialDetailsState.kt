/*
 * Spot details state with images, title, coordinates, capacity, start and end dates held as
 * strings, a featured flag, and an optional rank and visual flag.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.datamodel.VisualFlag

class InitialDetailsState(
    val images: List<*>,
    val title: String,
    val latitude: Double,
    val longitude: Double,
    val capacity: Int,
    val startDate: String,
    val endDate: String,
    val isFeatured: Boolean,
    val rank: Int?,
    val visualFlag: VisualFlag?
) : SpotDetailsState()
