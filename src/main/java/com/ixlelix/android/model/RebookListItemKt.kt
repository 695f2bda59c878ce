/*
 * Converts a reservation into a spot row for the rebook list.
 */
package com.ixlelix.android.model

import app.model2.ReservationModel

fun ReservationModel.toRebookListItem(): RebookListItem {
    val locationText = facility?.getFormattedAddress(false) ?: ""
    // Passes 50 as cloudinaryQuality, uses the rental id as the row id, and marks the row as not
    // view-all.
    return RebookSpotListItem(this, 50, locationText, rentalId, false)
}
