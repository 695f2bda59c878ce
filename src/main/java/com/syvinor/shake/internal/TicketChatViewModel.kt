/*
 * Backs the chat screen for one ticket as an AndroidViewModel. On creation it stops ticket
 * fetching, clears that ticket's notifications and launches coroutines that collect the ticket,
 * message, participant and typing flows into LiveData. The latest messages and participants are
 * cached in fields, and an emission from either rebuilds the whole ChatState from both lists, so
 * their arrival order does not matter. Typed text is kept by onMessageChanged and sent later by
 * submitMessage. A null collaborator makes the step that uses it do nothing.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.launch

/**
 * Manages the real-time conversation flow for a ticket.
 * It observes chat messages, participants, and typing indicators,
 * and transforms raw data into a UI-friendly [ChatState].
 */
class TicketChatViewModel(
    application: Application,
    private val ticketId: String,
    private val chatMessageMapper: ChatMessageMapper?,
    private val creditCardRepository: CreditCardRepository?,
    private val keyEventHandler: KeyEventHandler?,
    private val resolveUserTicketUseCase: ResolveUserTicketUseCase?,
    private val ticketsChecker: TicketsChecker?,
    private val reportRepository: ReportRepository?,
    private val ticketNotificationCanceller: TicketNotificationCanceller?,
    private val ticketSubmitUseCase: TicketSubmitUseCase?,
    private val updateTicketUserUseCase: UpdateTicketUserUseCase?,
    private val ticketUserUseCase: TicketUserUseCase?,
    private val fetchTicketsUseCase: FetchTicketsUseCase?,
) : AndroidViewModel(application) {

    /**
     * Each rebuild replaces the value with a new ChatState instead of changing the old one.
     */
    val chatState = MutableLiveData<ChatState>()
    val ticket = MutableLiveData<Ticket>()

    /**
     * Indicates whether a participant is currently typing.
     */
    val typing = SingleLiveEvent<Boolean>()

    /**
     * Determines whether the "Send" button should be enabled.
     */
    val sendEnabled = SingleLiveEvent<Boolean>()

    /**
     * These hold the latest flow snapshots. They start empty, so the buildChatState call in init
     * publishes an empty state.
     */
    private var chatMessages: List<ChatMessage> = emptyList()
    private var participants: List<ChatParticipant> = emptyList()
    /**
     * This is the last text given to onMessageChanged. submitMessage sends it, and nothing here
     * clears it afterwards.
     */
    private var messageText: String = ""

    init {
        cancelFetchTickets()
        cancelTicketNotifications()
        observeTicket()
        observeMessages()
        observeParticipants()
        observeTyping()
        // The final rebuild means chatState has a value even before any flow has emitted.
        buildChatState()
    }

    private fun cancelFetchTickets() {
        fetchTicketsUseCase?.cancel()
    }

    private fun cancelTicketNotifications() {
        viewModelScope.launch {
            ticketNotificationCanceller?.cancelTicketNotifications(
                TicketNotificationCanceller.Params(ticketId)
            )
        }
    }

    private fun observeTicket() {
        viewModelScope.launch {
            keyEventHandler?.fetchTicket(
                KeyEventHandler.Params(ticketId)
            )?.collect {
                ticket.value = it
            }
        }
    }

    private fun observeMessages() {
        viewModelScope.launch {
            resolveUserTicketUseCase?.fetchTicketForUser(
                ResolveUserTicketUseCase.TicketParams(ticketId)
            )?.collect {
                chatMessages = it
                buildChatState()
                // A new loadTicketUser coroutine is launched on every message emission, not only
                // the first.
                loadTicketUser()
            }
        }
    }

    private fun observeParticipants() {
        viewModelScope.launch {
            ticketsChecker?.execute()?.collect {
                participants = it
                buildChatState()
            }
        }
    }

    private fun observeTyping() {
        viewModelScope.launch {
            reportRepository?.observeTyping(
                ReportRepository.Params(ticketId)
            )?.collect {
                typing.value = it
            }
        }
    }

    private fun loadTicketUser() {
        viewModelScope.launch {
            ticketUserUseCase?.execute(
                TicketUserUseCase.TicketParams(ticketId)
            )
        }
    }

    private fun buildChatState() {
        val state = ChatState()
        state.items.addAll(buildChatItems())
        chatState.value = state
    }

    private fun buildChatItems(): List<BaseListItem> {
        // The sender decides the converter. Only a participant found with role "MOBILE_SDK" goes
        // through chatMessageMapper. Unknown senders and other roles go through
        // creditCardRepository. mapNotNull drops any message whose converter is absent or returns
        // null.
        return chatMessages.mapNotNull { message ->
            val isSDK = participants
                .find { it.id == message.senderId }
                ?.role == "MOBILE_SDK"
            if (isSDK) {
                chatMessageMapper?.toChatItem(
                    chatMessage = message,
                    onMessageAppear = { syncMessage(it) }
                )
            } else {
                creditCardRepository?.toListItem(message)
            }
        }.also { items ->
            // Flag the first and last item of each run of neighbours sharing the same date
            items.forEachIndexed { index, item ->
                val prev = items.getOrNull(index - 1)
                val next = items.getOrNull(index + 1)
                when (item) {
                    is ChatMessageItem -> {
                        // Example with dates A, A, B: the first item gets true/false, the second
                        // false/true and the third true/true. With no neighbour, prev?.date is
                        // null, so the flag is set unless the item's own date is also null.
                        item.isHighlighted = prev?.date != item.date
                        item.isOwn = next?.date != item.date
                    }

                    is MessageItem -> {
                        // The same first/last-of-run rule is stored under these property names for
                        // MessageItem. Items of other types are left unchanged.
                        item.isExpanded = prev?.date != item.date
                        item.isSelected = next?.date != item.date
                    }
                }
            }
        }
    }

    /**
     * This is called back by the mapper when a message appears. Each call launches its own update,
     * so repeated appearances send repeated requests.
     */
    private fun syncMessage(messageId: String) {
        viewModelScope.launch {
            updateTicketUserUseCase?.execute(
                UpdateTicketUserUseCase.Params(messageId)
            )
        }
    }

    fun onMessageChanged(message: String) {
        messageText = message
        // Whitespace-only text such as "  " counts as blank and disables sending.
        sendEnabled.value = message.isNotBlank()
    }

    fun onTicketOpened() {
        // This records the ticket in global ShakeSettings state, which stays set until
        // onTicketClosed writes null.
        ShakeSettings.setActiveTicketId(ticketId)
    }

    fun onTicketClosed() {
        ShakeSettings.setActiveTicketId(null)
    }

    /**
     * The submit runs in viewModelScope, so it is cancelled if the ViewModel is cleared. Its
     * outcome is not published to any LiveData here.
     */
    fun submitMessage() {
        viewModelScope.launch {
            ticketSubmitUseCase?.submit(
                TicketSubmitUseCase.Params(
                    ticketId = ticketId,
                    text = messageText
                )
            )
        }
    }
}
