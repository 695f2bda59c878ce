package app.checkout.event

import java.util.Calendar
import ui.UiEvent

/**
 * Opens rebooking of a facility whose availability was checked, keeping the search and action ids.
 */
data class RebookRequest(
    val facilityId: Long,
    val start: Calendar,
    val end: Calendar,
    val searchId: String,
    val actionId: String
) : UiEvent
