package app.checkout.event

import ui.UiEvent
import java.util.Calendar

/**
 * A sealed interface declaring the cancellation events.
 */
sealed interface CancellationEvent : UiEvent {

    data object ViewCancellationPolicy : CancellationEvent

    /**
     * endTime is nullable, so receivers must handle a missing end time.
     */
    data class BookAnotherSpot(val endTime: Calendar?) : CancellationEvent
}
