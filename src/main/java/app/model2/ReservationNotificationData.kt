package app.model2

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// Reservation fields and computed values used for reservation notifications.
data class ReservationNotificationData(
    val rentalId: Long,
    val startTime: Date,
    val endTime: Date,
    val exitTime: Date?,
    val timeZone: TimeZone,
    val facilityName: String,
    val canUpdateReservation: Boolean,
    val isEligibleForNotifications: Boolean,
    // Whether the reservation's vehicle has a vehicle info id or is flagged as unlisted.
    val hasVehicle: Boolean,
    // False for any of: no vehicle at all, blank plate, or "DONTKNOW"/"UNKNOWN" plate.
    val isLicensePlateKnown: Boolean,
    val partnerDisabledVehicleUpdate: Boolean,
) {
    /**
     * Compares instants, so the calendar's time zone has no effect here; true only once the start
     * is strictly before the current moment.
     */
    fun hasStarted(): Boolean = startTime.before(Calendar.getInstance(timeZone).time)
}
