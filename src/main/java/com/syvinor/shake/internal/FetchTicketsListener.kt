/*
 * Event listener that ignores the event arguments and runs the notifier's exec on each call.
 */
package com.syvinor.shake.internal

import events.EventEmitter.EventListener

internal class FetchTicketsListener(
    private val fetchTicketsUseCase: TicketChatNotifier,
) : EventListener {
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.exec()
    }
}
