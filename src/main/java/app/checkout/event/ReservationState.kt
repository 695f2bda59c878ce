package app.checkout.event

import ui.UiEvent
import java.util.Date

/** Where the cancellation result screen goes next. */
sealed interface ReservationState : UiEvent {
    /** The cancellation policy, for a reservation that had already started. */
    data object OpenPolicy : ReservationState

    /** The home screen. */
    data object OpenHome : ReservationState

    /** A new search on the home screen, ending at [date] when that is still ahead. */
    data class OpenHomeOnDate(val date: Date) : ReservationState
}
