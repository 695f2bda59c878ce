package events

import ui.UiEvent

/**
 * Sent when a chosen reservation is not opened as a parking pass: the help screen shows its topics
 * with these three flags.
 */
data class ReservationNavigationEvent(
    val finishForResult: Boolean,
    val startHelp: Boolean,
    val cancellationSelected: Boolean,
) : UiEvent
