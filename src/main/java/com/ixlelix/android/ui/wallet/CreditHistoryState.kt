/*
 * A closed set of screen states: loading, a loaded list, an empty history, and a load failure with
 * an optional message.
 */
package com.ixlelix.android.ui.wallet

import Ya.MviState

sealed class CreditHistoryState : MviState {
    object StateLoading : CreditHistoryState()
    data class StateWithHistory(val creditHistory: List<CreditHistoryItem>) : CreditHistoryState()
    object StateEmptyHistory : CreditHistoryState()
    data class StateLoadError(val error: String?) : CreditHistoryState()
}
