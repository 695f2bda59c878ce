/*
 * Fetches the current user's tickets changed since the stored sync time, saves the repository's
 * newest sync time, then posts a local chat notification for each returned ticket unless a push
 * token is stored. execute runs syncTicketsForUser in a coroutine on the use case scope, and
 * syncTicketsForUser can also be awaited directly. The sync time is written before any
 * notification is shown.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.launch

internal class FetchTicketsUseCase(
    private val shakePrefs: ServiceLocator,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
    private val showChatNotificationUseCase: ChatNotificationManager
) : UseCase<Unit, Unit>() {

    /**
     * Fetch tickets from BE and shows notification on each updated/new ticket.
     */
    override fun execute(params: Unit) {
        scope.launch {
            syncTicketsForUser()
        }
    }

    suspend fun syncTicketsForUser() {
        val user = userRepository.getUser()
        val userId = user?.userId
        // A missing user or an empty id returns before any repository call, so the stored sync
        // time stays unchanged.
        if (userId.isNullOrEmpty()) return
        val notifications = ticketRepository.getTickets(userId, shakePrefs.settingsStore.lastSyncTime)
        // This is read after getTickets returns and is stored even when the ticket list is empty.
        val newestSyncTime = ticketRepository.getLatestSyncTime()
        shakePrefs.settingsStore.lastSyncTime = newestSyncTime
        showChatNotifications(userId, notifications)
    }

    private suspend fun showChatNotifications(userId: String, notifications: List<ChatNotification>) {
        // No messages, exit
        if (notifications.isEmpty()) return

        // With a token stored, no ticket is shown here, although the sync time has already
        // advanced.
        if (!shakePrefs.reportStore.userToken.isNullOrEmpty()) {
            ShakeLogger.logDebug("Push notifications are enabled. Skipping default chat notifications.")
            return
        }

        // Show notification of each updated ticket
        notifications.forEach { notification ->
            notification.userId = userId
            showChatNotificationUseCase.show(
                ChatNotificationManager.ChatNotificationAction(notification)
            )
        }
    }
}
