/*
 * Removes the current user and its local data: if a user exists, it disconnects chat, deletes the
 * user, clears tickets, messages, files and stored settings, then clears chat notifications, in
 * that order.
 */
package com.syvinor.shake.internal

internal class UnregisterUserUseCase(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val shakePrefs: com.syvinor.shake.internal.ServiceLocator,
    private val disconnectChatUseCase: ChatUserObserver,
    private val clearChatNotificationsUseCase: ChatNotifier,
) : CoroutineTask<Unit>() {

    override suspend fun execute(unit: Unit) {
        // Any exception is logged and swallowed, so the caller never sees a failure and the steps
        // after the failing one are skipped.
        try {
            ShakeLogger.logInfo("Unregistering user...")
            if (userRepository.getUser() == null) {
                ShakeLogger.logInfo("User not existing. Skipping unregister.")
                return
            }

            disconnectChatUseCase.execute()

            userRepository.deleteUser()

            ticketRepository.clearTickets()
            ticketRepository.clearMessages()
            ticketRepository.clearFiles()

            shakePrefs.settingsStore.clear()

            clearChatNotificationsUseCase.execute()

            ShakeLogger.logInfo("User unregistered.")
        } catch (e: Exception) {
            ShakeLogger.logErrorWithThrowable("Failed to unregister user.", e)
        }
    }
}
