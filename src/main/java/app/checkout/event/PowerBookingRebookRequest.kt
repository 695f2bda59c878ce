package app.checkout.event

import java.util.Calendar
import ui.UiEvent

/**
 * Opens power-booking (several days) rebooking of a facility, keeping the search and action ids.
 */
data class PowerBookingRebookRequest(
    val facilityId: Long,
    val start: Calendar,
    val end: Calendar,
    val searchId: String,
    val actionId: String
) : UiEvent
