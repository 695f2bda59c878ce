/*
 * Turns reservation events into stored data and scheduled scan-check jobs. An added reservation is
 * saved and gets its start and end jobs. A removed one is deleted, its notification is cleared and
 * its jobs are cancelled. Both paths end in scheduleWorkers, which always notifies
 * ReservationChangeHandler, even when the reservation lookup returned null.
 */
package com.ixlelix.homer.android.sdk.receivers

import android.content.Context
import com.ixlelix.homer.android.sdk.HomerEvent
import com.ixlelix.homer.android.sdk.data.Reservation
import com.ixlelix.homer.android.sdk.data.ReservationDao
import com.ixlelix.homer.android.sdk.worker.CheckScanningWorker
import java.util.Date

internal class HomerReservationReceiver : BaseActionReceiver() {

    /**
     * A null reservation skips job handling but still reports the change.
     */
    private fun scheduleWorkers(context: Context, reservation: Reservation?) {
        if (reservation != null) {
            // Each call either replaces or cancels the unique job keyed by facility and
            // reservation id, depending on the times in the reservation.
            CheckScanningWorker.scheduleEndWorker(context, reservation)
            CheckScanningWorker.scheduleStartWorker(context, reservation)
        }

        ReservationChangeHandler.onReservationsChanged(context)
    }

    override fun onAction(context: Context, action: HomerEvent) {
        when (action) {
            is HomerEvent.ReservationAdded -> {
                // use closes the DAO when the block ends, including when save or scheduling
                // throws.
                ReservationDao(context).use { dao ->
                    with(action) {
                        // The event's millisecond timestamps are turned into Dates.
                        val reservation = Reservation(facilityId, reservationId, Date(startMillis), Date(endMillis))
                        dao.save(reservation)
                        scheduleWorkers(context, reservation)
                    }
                }
            }
            is HomerEvent.ReservationRemoved -> {
                ReservationDao(context).use { dao ->
                    val reservation = dao.findById(action.reservationId)
                    dao.removeById(action.reservationId)
                    // A separate event is dispatched to clear the notification for this
                    // reservation.
                    HomerEvent.NotificationCleared(action.notificationId).dispatch(context)
                    // Without start and end times the scheduled workers get cancelled.
                    scheduleWorkers(context, reservation?.copy(startTime = null, endTime = null))
                }
            }
        }
    }

    companion object
}
