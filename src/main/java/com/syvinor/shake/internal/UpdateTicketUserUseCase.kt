/*
 * Assigns the stored user to a ticket message by passing its user id and the message id to the
 * ticket repository.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class UpdateTicketUserUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : CoroutineTask<UpdateTicketUserUseCase.Params>() {

    override suspend fun execute(params: Params?) {
        val messageId = params?.messageId ?: ""
        val user: User? = userRepository.getUser()
        val userId = user?.userId

        // Nothing is updated when there is no user or its id is null or empty.
        if (userId.isNullOrEmpty()) {
            return
        }

        ticketRepository.updateTicketUser(userId, messageId)
    }

    data class Params(val messageId: String)
}
