/*
 * Submits a user's message to a ticket through the repositories, and sends nothing when no user id
 * is available.
 */
package com.syvinor.shake.internal

internal class TicketSubmitUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : CoroutineTask<TicketSubmitUseCase.Params?>() {
    override suspend fun submit(params: Params?) {
        // Null params become an empty ticket id and an empty message; the message is trimmed
        // before sending.
        val ticketId = params?.ticketId.orEmpty()
        val message = (params?.message ?: "").trim()

        val userId = userRepository.getUser()?.userId
        if (userId.isNullOrEmpty()) {
            return
        }

        ticketRepository.submitTicket(userId, ticketId, message)
    }

    data class Params(val ticketId: String, val message: String)
}
