/*
 * Opens the chat web socket for the current user's id, doing nothing when there is no user or the
 * id is empty.
 */
package com.syvinor.shake.internal

internal class ChatUserObserver(
    private val chatWebSocket: ChatWebSocket,
    private val userRepository: UserRepository,
) : CoroutineTask<Unit>() {

    override suspend fun execute(input: Unit) {
        val userId = userRepository.getCurrentUser()?.userId
        if (!userId.isNullOrEmpty()) {
            chatWebSocket.connect(userId)
        }
    }
}
