package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.subjects.Subject
import mvi.Action2
import ui.UiState

/**
 * The MVI view model that handles each action of its view in [handleAction] and sends states and
 * events through [BaseMviViewModel]'s relays.
 */
abstract class BaseViewModel : BaseMviViewModel() {

    /** The relay the view's states go through. */
    protected val stateChannel: Subject<UiState> get() = stateRelay

    abstract fun handleAction(action: Action2)

    override fun interpret(action: Action2) = handleAction(action)

    protected fun sendState(state: UiState, channel: Subject<UiState>) = channel.onNext(state)

    protected fun publishState(state: UiState) = sendState(state)
}
