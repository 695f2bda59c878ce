/*
 * Holds currency selection UI state: two currency flags plus an enable flag.
 */
package app.state

import ui.UiState

sealed class CurrencyState : UiState {
    data class CurrencySelectedState(
        val isUsdSelected: Boolean,
        val isCadSelected: Boolean,
        val isSelectEnabled: Boolean,
    ) : CurrencyState()
}
