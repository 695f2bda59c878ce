/*
 * Defines the checkout UI events: showing or hiding a loader, a generic error, continuing with a
 * chosen product and its currency options, and reporting analytics for a campaign.
 */
package app.checkout.event

import app.analytics.EventTracker
import ui.UiEvent
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem

sealed interface CheckoutEvent : UiEvent {
    data object ShowLoader : CheckoutEvent

    data object HideLoader : CheckoutEvent

    data object Error : CheckoutEvent

    /**
     * Whether auto refill is available and whether it is chosen are separate flags.
     */
    data class Continue(
        val product: ProductListItem,
        val isAutoRefillAvailable: Boolean,
        val isAutoRefill: Boolean,
        val campaignType: EventTracker.ProductType?,
        val supportedCurrencyTypes: List<CurrencyType>,
    ) : CheckoutEvent

    data class TrackAnalytics(
        val campaignId: String,
        val isAccessible: Boolean,
        val email: String,
        val userId: Long,
    ) : CheckoutEvent
}
