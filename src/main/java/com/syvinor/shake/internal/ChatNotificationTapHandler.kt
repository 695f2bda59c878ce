/*
 * Decides whether tapping a chat notification should open its ticket by running guard checks over
 * the tap's intent, the stored user, feature flags and the current screen state. The first check
 * that fails logs a debug reason and returns without acting. Only when every check passes is the
 * ticket id handed to openTicket on the invocation controller. Both the params and their intent
 * are nullable, so a missing intent is treated like a missing ticket id.
 */
package com.syvinor.shake.internal

import android.content.Intent

class ChatNotificationTapHandler(
    private val featureFlagProvider: FeatureFlagProvider,
    private val userRepository: UserRepository,
    private val shakeReportOpener: ShakeInvocationController
) :
    UseCase<ChatNotificationTapHandler.Params?, Unit>() {

    override fun execute(params: Params?) {
        ShakeLogger.logDebug("Handling chat notification tap.")

        val intent = params?.data
        val ticketId = intent?.getStringExtra("ticket_id")
        if (intent == null || ticketId == null) {
            ShakeLogger.logDebug("Ticket ID not provided. Skipping notification tap.")
            return
        }

        val recipientId = intent.getStringExtra("user_id")
        if (recipientId == null) {
            ShakeLogger.logDebug("User ID not provided. Skipping notification tap.")
            return
        }

        val user = userRepository.getUser()
        // A null user and an empty user id both count as not registered.
        if (user?.userId.isNullOrEmpty()) {
            ShakeLogger.logDebug("User not registered. Skipping notification tap.")
            return
        }

        // The notification was addressed to a different user than the one stored.
        if (user?.userId != recipientId) {
            ShakeLogger.logDebug("User is not recipient. Skipping chat notification.")
            return
        }

        if (!featureFlagProvider.isUserFeedbackEnabled()) {
            ShakeLogger.logDebug("User feedback disabled. Skipping notification tap.")
            return
        }

        // Avoids reopening a ticket whose chat screen is already showing.
        if (ShakeSettings.getOpenedChatScreenId() == ticketId) {
            ShakeLogger.logDebug("Chat screen is opened. Skipping notification tap.")
            return
        }

        // A report being created or sent is not interrupted.
        if (featureFlagProvider.isReportSending() || featureFlagProvider.isReportCreating()) {
            ShakeLogger.logDebug("Report in progress. Skipping notification tap.")
            return
        }

        shakeReportOpener.openTicket(ticketId)
    }

    data class Params(
        val data: Intent?
    )
}
