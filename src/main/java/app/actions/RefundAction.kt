/*
 * Sealed Action2 events for a refund screen: an initial load with reservation id and cancel
 * eligibility, a selected option, and a confirm click.
 */
package app.actions

import app.analytics.EventTracker
import com.ixlelix.model.dto.CancelEligibilityDTO
import mvi.Action2

sealed class RefundAction : Action2 {
    data class InitialLoad(
        val reservationId: Long,
        val cancelEligibility: CancelEligibilityDTO
    ) : RefundAction()

    /**
     * The position is passed along with the chosen EventTracker.CreditSource.
     */
    data class RefundOptionSelected(
        val option: EventTracker.CreditSource,
        val position: Int
    ) : RefundAction()

    data object ConfirmButtonClicked : RefundAction()
}
