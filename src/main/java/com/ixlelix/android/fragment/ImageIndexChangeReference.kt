/*
 * Wraps HomeFragment2.onImageIndexChange as a (ReservationModel, Int) -> Unit value, forwarding
 * both arguments unchanged and in the same order.
 */
package com.ixlelix.android.fragment

import app.model2.ReservationModel

/**
 * A function reference for [HomeFragment2.onImageIndexChange].
 */
internal class ImageIndexChangeReference(private val receiver: HomeFragment2) : Function2<ReservationModel, Int, Unit> {
    fun invokeImageIndexChange(reservation: ReservationModel, index: Int) {
        receiver.onImageIndexChange(reservation, index)
    }

    override fun invoke(p1: ReservationModel, p2: Int) {
        invokeImageIndexChange(p1, p2)
    }
}
