/*
 * Holds what a monthly reservation's cancellation confirmation shows: the reservation plus three
 * texts. Each text stays an unresolved variant until a Context is at hand. Each variant of the
 * nested sealed class fills one string resource with its stored arguments, or uses none.
 */
package app.state

import android.content.Context
import ui.UiState
import app.model2.ReservationModel
import app.res2.ResourceIds2

/**
 * cancelText, refundText and buttonText share one type, so the compiler does not stop a button
 * variant being passed as the refund text.
 */
data class MonthlyConfirmCancellationState(
    val reservation: ReservationModel,
    val cancelText: CancellationText2,
    val refundText: CancellationText2,
    val buttonText: CancellationText2
) : UiState {
    /**
     * Variants store already formatted strings such as dates and addresses; resolveText passes
     * them to the resource as arguments in constructor order.
     */
    sealed class CancellationText2 {
        abstract fun resolveText(context: Context): String

        data class RecurringStartingLaterCancelText(private val startDate: String) : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.recurringMonthlyStartingLaterCancel, startDate)
        }
        data class NonRecurringMonthlyCancelText(private val startDate: String, private val endDate: String) : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.nonRecurringMonthlyCancel, startDate, endDate)
        }
        data class RecurringNoLongerParkText(private val address: String, private val lastDayToPark: String) : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.recurringNoLongerPark, address, lastDayToPark)
        }
        data class NoChargeNextBillingText(private val lastDayToPark: String) : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.noChargeNextBilling, lastDayToPark)
        }
        /**
         * The data object variants take no arguments, so each one yields its resource text
         * unchanged.
         */
        data object RefundCreditedToOriginalText : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.refundCreditedToOriginal)
        }
        data object CancelAndRefundButtonText : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.cancelAndRefundButton)
        }
        data object CancelButtonText : CancellationText2() {
            override fun resolveText(context: Context): String =
                context.getString(ResourceIds2.cancelButton)
        }
    }
}
