/*
 * Chooses the recommendation string resource for a reservation type and resolves it with the given
 * Context.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res2.ResourceIds2

class RecommendedText(private val type: ReservationType) {
    fun render(context: Context): String {
        // The when has no else branch, so a new ReservationType value will not compile until it
        // gets a branch here.
        return when (type) {
            ReservationType.AIRPORT -> context.getString(ResourceIds2.airportRecommendedText)
            ReservationType.EVENT -> context.getString(ResourceIds2.eventRecommendedText)
        }
    }
}
