/*
 * UI event carrying a facility id, a start and end time, and a search id.
 */
package app.checkout.event

import ui.UiEvent
import java.util.Calendar

/**
 * actionId is private, yet as a constructor property it still counts in equals, hashCode and
 * toString.
 */
internal data class NavigateToCheckout(
    val facilityId: Long,
    val start: Calendar,
    val end: Calendar,
    val searchId: String,
    private val actionId: String
) : UiEvent
