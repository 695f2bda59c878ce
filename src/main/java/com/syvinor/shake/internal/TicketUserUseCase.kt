/*
 * Assigns the stored user to a ticket. It does nothing when there is no user or the user id is
 * empty, and a missing ticket id is sent as an empty string.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

class TicketUserUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : CoroutineTask<TicketUserUseCase.Params>() {

    data class Params(val ticketId: String)

    override suspend fun execute(params: Params?) {
        val ticketId = params?.ticketId.orEmpty()
        val userId = userRepository.getUser()?.userId

        if (userId.isNullOrEmpty()) {
            return
        }

        ticketRepository.assignUser(userId, ticketId)
    }
}
