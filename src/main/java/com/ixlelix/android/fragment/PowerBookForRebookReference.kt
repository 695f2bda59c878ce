/*
 * Wraps HomeFragment2.onPowerBookForRebook as a (ReservationModel) -> Unit value, forwarding the
 * reservation unchanged so it can serve as a callback.
 */
package com.ixlelix.android.fragment

import app.model2.ReservationModel

/**
 * A function reference for [HomeFragment2.onPowerBookForRebook].
 */
internal class PowerBookForRebookReference(private val receiver: HomeFragment2) : Function1<ReservationModel, Unit> {
    fun invokePowerBookForRebook(reservation: ReservationModel) {
        receiver.onPowerBookForRebook(reservation)
    }

    override fun invoke(p1: ReservationModel) {
        invokePowerBookForRebook(p1)
    }
}
