/*
 * Credit history screen states: loading, load error with optional message, a loaded history list,
 * or empty.
 */
package app.state

import ui.UiState

sealed class CreditHistoryState : UiState {

    object LoadingCreditState : CreditHistoryState()
    data class StateLoadError(val error: String?) : CreditHistoryState()
    data class StateWithHistory(val creditHistory: List<*>) : CreditHistoryState()
    object EmptyCreditState : CreditHistoryState()
}
