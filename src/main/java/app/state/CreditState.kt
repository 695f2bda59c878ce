/*
 * Describes the add-credit screen state: texts, products, continue and auto-refill flags,
 * threshold, an optional campaign type and the accepted currencies.
 */
package app.state

import app.analytics.EventTracker
import ui.UiState
import com.ixlelix.android.model.AutoRefillText
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem

/**
 * Sealed, so a when over CreditState needs only the AddCreditState branch.
 */
sealed class CreditState : UiState {

    data class AddCreditState(
        val summary: String,
        val footer: String,
        val products: List<ProductListItem>,
        val isContinueEnabled: Boolean,
        val isAutoRefillEnabled: Boolean,
        val isAutoRefillChecked: Boolean,
        val thresholdAmount: Int,
        val autoRefillText: AutoRefillText,
        val campaignType: EventTracker.ProductType?,
        val supportedCurrencyTypes: List<CurrencyType>,
    ) : CreditState()

}
