/*
 * In a coroutine from the use case scope, checks for unseen tickets and runs the ticket fetch only
 * if there are some. invoke returns at once.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class TicketsViewModel(
    private val fetchTicketsUseCase: FetchTicketsUseCase,
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Unit>() {

    override fun invoke(params: Unit?) {
        scope().launch {
            val hasUnseenTickets = ticketRepository.hasUnseenTickets()
            if (hasUnseenTickets) {
                fetchTicketsUseCase()
            }
        }
    }

}
