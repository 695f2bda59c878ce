/*
 * Spot details UI events: navigating by facility and time window, optionally with search and
 * action ids, plus notices that a spot is unavailable or a favorite was removed.
 */
package app.checkout.event

import ui.UiEvent
import java.util.Calendar

sealed interface SpotDetailsEvent : UiEvent {
    data class NavigateToSpotDetails(
        val facilityId: Long,
        val start: Calendar,
        val end: Calendar,
    ) : SpotDetailsEvent

    data class NavigateToCheckoutWithSearch(
        val facilityId: Long,
        val start: Calendar,
        val end: Calendar,
        val searchId: String,
        val actionId: String,
    ) : SpotDetailsEvent

    data object SpotNotAvailable : SpotDetailsEvent

    data object FavoriteRemoved : SpotDetailsEvent
}
