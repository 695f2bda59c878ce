/*
 * Forwards every UI event emitted by a subscription to the EventHandler's onEvent.
 */
package com.ixlelix.android.viewmodel

import mvi.EventHandler
import ui.UiEvent as MviEvent

internal class EventRenderer(private val view: EventHandler) : (MviEvent) -> Unit {
    override fun invoke(event: MviEvent) {
        view.onEvent(event)
    }

}
