/*
 * Loads credit history when the screen is opened or closed, and turns each result from the use
 * case into a screen state. interpret sends Opened and Closed to loadCreditHistory. That method
 * first shows the empty state, then collects the use case's flow in viewModelScope. historyJob
 * holds the running collection, so each new load cancels the earlier one before starting its own.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.SimpleAction
import app.state.CreditHistoryState.StateWithHistory
import app.state.CreditHistoryState.EmptyCreditState
import app.state.CreditHistoryState.StateLoadError
import credit.CreditHistoryResult
import mvi.Action2 as Action
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import usecase.CreditHistoryAction
import javax.inject.Inject

class CreditHistoryViewModel @Inject constructor(
    private val getCreditHistory: CreditHistoryAction,
) : BaseMviViewModel() {
    /**
     * Null until the first load, and kept so that the next load can cancel it.
     */
    private var historyJob: Job? = null

    override fun interpret(action: Action) {
        when (action) {
            is SimpleAction.Opened, is SimpleAction.Closed -> loadCreditHistory()
            else -> {}
        }
    }

    private fun loadCreditHistory() {
        sendState(EmptyCreditState)
        // A reload (pull-to-refresh sends Closed) replaces the previous collection.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // Each emission replaces the screen state.
            getCreditHistory().collect { result ->
                when (result) {
                    is CreditHistoryResult.Empty -> sendState(EmptyCreditState)
                    // The use case maps each entry to its list item (CreditHistoryMapper).
                    is CreditHistoryResult.Success -> sendState(StateWithHistory(result.data))
                    is CreditHistoryResult.Error -> sendState(StateLoadError(result.error))
                }
            }
        }
    }
}
