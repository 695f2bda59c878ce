/*
 * Immutable snapshot of the wallet screen; every field has a default, so WalletState() means no
 * cards, no balances and every flag false.
 */
package app.state

import ui.UiState

data class WalletState(
    val isOfferAvailable: Boolean = false,
    val hasSubscription: Boolean = false,
    val isMultipleBalanceGroupVisible: Boolean = false,
    val isWalletBalanceVisible: Boolean = false,
    val primaryBalance: String? = null,
    val primaryBalanceCurrency: String? = null,
    val secondaryBalance: String? = null,
    val secondaryBalanceCurrency: String? = null,
    val walletBalance: String? = null,
    val creditCards: List<CreditCardViewData> = emptyList(),
    val subscriptionCurrency: String? = null,
    val walletTitle: String? = null,
    val discountPercentage: Int = 0,
    val isDiscountAvailable: Boolean = false,
) : UiState {
    /**
     * Row data for one card; the mapper fills the text with a nullable label and the image with an
     * icon resource Int.
     */
    data class CreditCardViewData(
        val id: Long,
        val creditCardText: CardLabel?,
        val creditCardImage: Int,
    )
}
