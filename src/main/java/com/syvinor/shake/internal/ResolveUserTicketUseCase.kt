/*
 * Fetches a ticket only when a stored user with a non-empty userId exists, and otherwise returns
 * null; null params become an empty ticket id.
 */
package com.syvinor.shake.internal

internal class ResolveUserTicketUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : CoroutineTask<ResolveUserTicketUseCase.Params>() {

    data class Params(val ticketId: String)

    override suspend fun execute(params: Params?): Any? {
        val ticketId = params?.ticketId ?: ""
        return if (!userRepository.getUser()?.userId.isNullOrEmpty()) {
            ticketRepository.fetchTicket(ticketId)
        } else null
    }
}
