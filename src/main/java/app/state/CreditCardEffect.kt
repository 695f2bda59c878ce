/*
 * UI states for the credit card flow: the two screen-opening cases carry an optional origin screen
 * name, and the continue case carries nothing.
 */
package app.state

import ui.UiState

sealed class CreditCardEffect : UiState {
    data class LaunchCreditCardFlowState(
        val fromScreen: String?,
    ) : CreditCardEffect()

    data class ShowCreditCardsState(
        val fromScreen: String?,
    ) : CreditCardEffect()

    data object ContinueToExpenseProviderState : CreditCardEffect()
}
