/*
 * Sealed base for rate-selection states, plus an extension that emits a state into a sink.
 */
package com.ixlelix.android.ui.search

import Ie.EventSink
import Ya.MviState

sealed class SelectRateState : MviState

fun SelectRateState.updateState(stateSubject: EventSink<SelectRateState>) {
    stateSubject.emit(this)
}
