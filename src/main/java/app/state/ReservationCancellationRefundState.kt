/*
 * Models the refund choices offered when a reservation is cancelled. RefundItem and
 * RefundDescription hold text as descriptions rather than strings, so the state can be built
 * without a Context. render and resolve turn that text into strings once a Context is at hand.
 * selectedRefundOption holds one CreditSource value and may be null.
 */
package app.state

import android.content.Context
import app.analytics.EventTracker
import app.res2.ResourceIds2
import ui.UiState

data class ReservationCancellationRefundState(
    val refundOptions: List<RefundItem>,
    val selectedRefundOption: EventTracker.CreditSource?,
    val isCancelRefundButtonEnabled: Boolean,
    val descriptionText: RefundDescription?,
    val isSourceRefundUnavailableVisible: Boolean
) : UiState {

    data class RefundItem(
        private val header: RefundDescription,
        val option: EventTracker.CreditSource,
        private val isEligible: Boolean,
        private val title: RefundDescription,
        private val subtitle: RefundDescription? = null
    ) {
        /**
         * Resolves header, title and subtitle against the given Context's resources; a null
         * subtitle stays null, while option and isEligible are copied across unchanged.
         */
        fun render(context: Context) = RenderedRefundItem(
            header = header.resolve(context),
            option = option,
            isEligible = isEligible,
            title = title.resolve(context),
            subtitle = subtitle?.resolve(context)
        )
    }

    data class RenderedRefundItem(
        val header: String,
        val option: EventTracker.CreditSource,
        private val isEligible: Boolean,
        val title: String,
        val subtitle: String?
    )

    /**
     * Each subtype picks one string resource and fills its placeholders from its own fields.
     * PlainText is the exception and returns its text exactly as given.
     */
    sealed class RefundDescription {
        abstract fun resolve(context: Context): String
        data class CreditOnlyRefundDescription(private val formattedPrice: String) : RefundDescription() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.credit_only_refund_description, formattedPrice)
        }
        data class RefundAmountInCredit(private val formattedPrice: String) : RefundDescription() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.reservation_cancellation_renewal_credit_refund_description, formattedPrice)
        }
        data class RefundAmountToCard(
            private val cardRefundAmount: String,
            private val creditCardDescription: CardLabel
        ) : RefundDescription() {
            /**
             * The card label is resolved first and passed as the second format argument, after the
             * refund amount.
             */
            override fun resolve(context: Context): String = context.getString(ResourceIds2.reservation_cancellation_renewal_card_refund_description, cardRefundAmount, creditCardDescription.resolveLabel(context))
        }
        data object RefundToOriginalSource : RefundDescription() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.reservation_cancellation_renewal_original_source_refund_description)
        }
        data object RefundAsIxleLixCredit : RefundDescription() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.reservation_cancellation_renewal_app_credit_refund_description)
        }
        data class PlainText(private val text: String) : RefundDescription() {
            override fun resolve(context: Context): String = text
        }
    }
}
