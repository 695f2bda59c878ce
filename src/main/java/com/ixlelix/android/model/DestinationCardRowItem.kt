package com.ixlelix.android.model

/**
 * Internal data class used to hold the necessary elements for displaying a single row of
 * destinations
 *
 * @param title The title of the row, which will be displayed above the row
 * @param items A collection of destinations in the given row
 */
data class DestinationCardRowItem(
    val title: String,
    val items: List<DestinationCardItem>
)
