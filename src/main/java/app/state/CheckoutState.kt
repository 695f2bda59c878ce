/*
 * Defines a closed set of checkout UI states: product offers with an auto-refill flag and optional
 * warning, an auto-refill threshold summary, and a payment method. Warnings stay as MessageText
 * objects until resolve receives a Context.
 */
package app.state

import android.content.Context
import app.res2.ResourceIds2
import ui.UiState
import com.ixlelix.android.model.AutoRefillText
import com.ixlelix.android.model.ProductListItem

sealed interface CheckoutState: UiState {

    data class OffersState(
        val products: List<ProductListItem>,
        val isAutoRefillEnabled: Boolean,
        val warningMessageText: MessageText?,
    ): CheckoutState

    data class SummaryState(
        val threshold: Int,
        val text: AutoRefillText,
    ): CheckoutState

    data class PaymentMethodState(
        val id: String,
        val description: CardLabel,
        val icon: Int,
    ): CheckoutState

    /**
     * Each variant maps to one fixed string resource, so the state itself holds no Context.
     */
    sealed class MessageText {
        abstract fun resolve(context: Context): String

        object PrimaryMessageText: MessageText() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.warningMessagePrimary)
        }

        object SecondaryMessageText: MessageText() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.warningMessageSecondary)
        }
    }

}
