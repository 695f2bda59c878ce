/*
 * Describes a reservation cancellation: the reservation, whether it had started, texts for the
 * title, message and done button, and optional notification data. The texts are MessageText
 * values, which only become strings when a Context is passed to resolveText. Each variant reads a
 * string resource. CancellationMessage also builds its text from refund and email values.
 */
package app.state

import android.content.Context
import app.model2.ReservationModel
import app.model2.ReservationNotificationData
import app.res2.ResourceIds2
import ui.UiState

data class ReservationCancellationState(
    val reservation: ReservationModel?,
    val hasStarted: Boolean,
    val title: MessageText?,
    val message: MessageText?,
    val doneButtonText: MessageText?,
    val notificationData: ReservationNotificationData?
) : UiState {
    sealed class MessageText {
        /**
         * Each variant looks up its own string resource through the given Context, so the state
         * can be built and compared without a Context.
         */
        abstract fun resolveText(context: Context): String

        data object GracePeriodTitle : MessageText() {
            override fun resolveText(context: Context): String {
                return context.getString(ResourceIds2.cancellation_grace_period_title)
            }
        }

        data class CancellationMessage(
            val isCreditRefund: Boolean,
            val refundAmount: String?,
            val emailAddress: String?,
            val hasStarted: Boolean,
        ) : MessageText() {
            override fun resolveText(context: Context): String {
                // A credit refund and a processed refund use different templates, and both take
                // refundAmount then emailAddress as format arguments.
                val base = if (isCreditRefund) {
                    context.getString(ResourceIds2.cancellation_grace_period_message_spot_credit_refund, refundAmount, emailAddress)
                } else {
                    context.getString(ResourceIds2.cancellation_grace_period_message_refund_processed, refundAmount, emailAddress)
                }

                // The past-cancellation text is joined directly before the base message with no
                // separator, so any spacing must come from the resources. This flag is the
                // message's own copy and is not read from the state's hasStarted.
                return if (hasStarted) {
                    context.getString(ResourceIds2.reservation_past_cancellation_message) + base
                } else {
                    base
                }
            }
        }

        data object DoneButton : MessageText() {
            override fun resolveText(context: Context): String {
                return context.getString(ResourceIds2.continue_)
            }
        }

        data object ViewCancellationPolicyButton : MessageText() {
            override fun resolveText(context: Context): String {
                return context.getString(ResourceIds2.cancellation_policy)
            }
        }
    }
}
