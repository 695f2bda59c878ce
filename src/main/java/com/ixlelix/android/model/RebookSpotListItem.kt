/*
 * A rebook row that wraps one reservation together with its display text and image quality value.
 */
package com.ixlelix.android.model

import app.model2.ReservationModel

data class RebookSpotListItem(
    val reservation: ReservationModel,
    val cloudinaryQuality: Int,
    val displayText: String,
    override val id: Long,
    override val isViewAll: Boolean
) : RebookListItem()
