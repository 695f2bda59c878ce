/*
 * Opens the chat websocket only when both the storage and the network manager report disabled and
 * the stored user has a non-empty id; otherwise it does nothing.
 */
package com.syvinor.shake.internal

/**
 * Connects chat websocket for currently authorized user.
 */
internal class ChatSocketInitializer(
    private val chatWebSocket: ChatWebSocket,
    private val userRepository: UserRepository,
    private val shakePrefs: ShakePrefs,
) : UseCase<Unit, Unit>() {
    override fun exec(input: Unit) {
        if (!shakePrefs.storage.isEnabled() && !shakePrefs.networkManager.isEnabled()) {
            val user = userRepository.getUser()
            val userId = user?.userId
            if (!userId.isNullOrEmpty()) {
                chatWebSocket.connect(userId)
            }
        }
    }
}
