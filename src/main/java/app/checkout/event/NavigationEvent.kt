/*
 * Navigation UI events: spot or facility unavailable notices, a time picker bounded by start and
 * end dates, spot images by id, and checkout with the current state.
 */
package app.checkout.event

import app.state.Scan2PaySpotDetailsState
import ui.UiEvent
import java.util.Calendar

sealed interface NavigationEvent : UiEvent {

    data object SpotUnavailable : NavigationEvent

    data object FacilityUnavailable : NavigationEvent

    data class ShowTimePicker(
        val startDate: Calendar,
        val endDate: Calendar,
    ) : NavigationEvent

    data class ShowSpotImages(val imageId: String) : NavigationEvent

    data class NavigateToCheckout(
        val currentState: Scan2PaySpotDetailsState
    ) : NavigationEvent
}
