/*
 * Fetches a ticket only after syncing the user: with no user or an empty userId it returns null
 * without querying tickets. A null Params becomes an empty id.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class KeyEventHandler (
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : CoroutineTask<KeyEventHandler.Params, Ticket?>() {

    override suspend fun invoke(value: Params?): Ticket? {
        val ticketId = value?.ticketId ?: ""
        val user: User? = userRepository.syncUser()
        if (user?.userId.isNullOrEmpty()) return null
        return ticketRepository.getTicket(ticketId)
    }

    data class Params(val ticketId: String)
}
