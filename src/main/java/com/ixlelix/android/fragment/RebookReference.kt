/*
 * Wraps HomeFragment2.rebook as a two-argument function value. It takes the reservation and a
 * SpotHeroAnalytics.RebookCardArea and forwards both unchanged, in the same order.
 */
package com.ixlelix.android.fragment

import analytics.SpotHeroAnalytics
import app.model2.ReservationModel

/**
 * A function reference for [HomeFragment2.rebook].
 */
internal class RebookReference(private val receiver: HomeFragment2) :
    Function2<ReservationModel, SpotHeroAnalytics.RebookCardArea, Unit> {
    fun invokeRebook(reservation: ReservationModel, elementType: SpotHeroAnalytics.RebookCardArea) {
        receiver.rebook(reservation, elementType)
    }

    override fun invoke(p1: ReservationModel, p2: SpotHeroAnalytics.RebookCardArea) {
        invokeRebook(p1, p2)
    }
}
