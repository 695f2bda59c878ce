/*
 * Supplies cancellation error messages as a sealed type, so callers get a String from
 * render(context) whichever case applies: a fixed generic message or a timed one.
 */
package com.ixlelix.android.model

import android.content.Context
import app.model2.ReservationModel
import app.reservation.notify.formatHours
import app.res2.ResourceIds2

sealed class ReservationCancellationErrorText {
    data object GenericCancellationText : ReservationCancellationErrorText() {
        override fun render(context: Context): String = context.getString(ResourceIds2.genericCancellationError)
    }

    /**
     * Formats the timed message resource with the reservation's formatHours() result as its single
     * argument.
     */
    data class TimedCancellationText(private val reservation: ReservationModel) : ReservationCancellationErrorText() {
        override fun render(context: Context): String =
            context.getString(
                ResourceIds2.timedCancellationError,
                reservation.formatHours()
            )
    }

    abstract fun render(context: Context): String
}
