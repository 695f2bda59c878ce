/*
 * Fetches tickets only for a stored user with a non-empty id; a missing user, a null id or an
 * empty id yields null without calling the ticket repository.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class TicketsChecker(
    private val ticketRepository: TicketRepository,
    private val userStorage: UserRepository
) : CoroutineTask<Unit, Any?>() {

    override suspend fun execute(input: Unit): Any? {
        return checkUserTickets()
    }

    private suspend fun checkUserTickets(): Any? {
        val user: User? = userStorage.getUser()
        val userId = user?.userId
        return if (userId.isNullOrEmpty()) {
            null
        } else {
            ticketRepository.fetchTickets()
        }
    }
}
