package utils

import android.content.Context
import app.model2.toReservationModel
import app.model2.toReservationNotificationData
import app.reservation.notify.cancelOutdatedNotifications
import com.ixlelix.android.model.ReservationEntity

/** Follow-up work once the server has accepted a change to a reservation. */
object ReservationUtils {
    /**
     * A changed vehicle makes the reservation's plate and oversize reminders outdated: those still
     * showing are cleared.
     */
    fun onReservationUpdated(reservation: ReservationEntity, context: Context) {
        reservation.toReservationModel().toReservationNotificationData().cancelOutdatedNotifications(context)
    }
}
