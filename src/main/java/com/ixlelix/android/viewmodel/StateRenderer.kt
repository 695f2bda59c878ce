/*
 * Passes each emitted UI state to the EventHandler's onStateChanged.
 */
package com.ixlelix.android.viewmodel

import mvi.EventHandler
import ui.UiState as MviState

internal class StateRenderer(private val view: EventHandler) : (MviState) -> Unit {
    override fun invoke(state: MviState) {
        view.onStateChanged(state)
    }

}
