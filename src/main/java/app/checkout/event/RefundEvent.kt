/*
 * One UI event: proceeding with a refund from a chosen credit source.
 */
package app.checkout.event

import app.analytics.EventTracker
import ui.UiEvent

sealed interface RefundEvent : UiEvent {

    data class ProceedWithRefund(val refundOption: EventTracker.CreditSource) : RefundEvent
}
