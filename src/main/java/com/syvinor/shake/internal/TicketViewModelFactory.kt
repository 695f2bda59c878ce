/*
 * Supplies TicketChatViewModel instances to the AndroidX ViewModelProvider. It forwards the
 * application, the ticket id and eleven nullable collaborators unchanged.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TicketViewModelFactory(
    private val application: Application,
    private val ticketId: String,
    private val ticketRepository: ChatMessageMapper?,
    private val ticketSyncer: PermissionChecker?,
    private val attachmentRepository: KeyEventHandler?,
    private val messageRepository: ResolveUserTicketUseCase?,
    private val userRepository: TicketsChecker?,
    private val logRepository: ReportRepository?,
    private val ticketCache: TicketNotificationCanceller?,
    private val sessionProvider: TicketSubmitUseCase?,
    private val reportFiles: UpdateTicketUserUseCase?,
    private val ticketNotifier: TicketUserUseCase?,
    private val analytics: TicketChatNotifier?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new instance is returned for any requested class that TicketChatViewModel can be
        // assigned to, such as ViewModel itself. The unchecked cast to T relies on this check.
        if (modelClass.isAssignableFrom(TicketChatViewModel::class.java)) {
            // The arguments are positional, so this order must match the TicketChatViewModel
            // constructor. When editing, match each one by type rather than by name.
            return TicketChatViewModel(
                application,
                ticketId,
                ticketRepository,
                ticketSyncer,
                attachmentRepository,
                messageRepository,
                userRepository,
                logRepository,
                ticketCache,
                sessionProvider,
                reportFiles,
                ticketNotifier,
                analytics
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
