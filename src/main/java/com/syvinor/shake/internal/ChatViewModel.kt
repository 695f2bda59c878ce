/*
 * Holds the chat screen's state: a ChatState list built here with at most one pending message,
 * plus one-shot events for loading, sending and the id returned after a send. Construction starts
 * collecting the user and loading flows and publishes an empty state. sendMessage stores the text,
 * republishes the list with a sending status and sends it in viewModelScope, then clears the
 * pending item again if the send throws. Any repository may be null, and then its flow or the send
 * is skipped.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChatViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val chatRepository: ChatEventHandler?,
    private val reportRepository: ReportRepository?,
    private val userRepository: LoadUserUseCase?
) : AndroidViewModel(application) {

    val messages = MutableLiveData<ChatState>()
    val loading = SingleLiveEvent<Boolean>()
    val lastSentMessage = SingleLiveEvent<String>()
    val sending = SingleLiveEvent<Boolean>()

    private var pendingMessage: String? = null
    private var user: User? = null

    init {
        observeUser()
        observeLoading()

        // pendingMessage is still null here, so this publishes an empty ChatState and messages has
        // a value before any send.
        addPendingMessage()
    }

    private fun showSending() {
        sending.value = true
    }

    fun setUser(user: User?) {
        this.user = user
    }

    private fun addPendingMessage() {
        val state = ChatState().apply {
            pendingMessage?.let {
                items.add(ChatMessageItem(message = it, statusTextRes = R.string.shake_sdk_new_chat_sending))
            }
        }
        messages.value = state
    }

    fun sendMessage(message: String) {
        // Users without an id get the sending state shown right away
        if (user?.userId.isNullOrEmpty()) {
            showSending()
        }

        this.pendingMessage = message
        addPendingMessage()
        viewModelScope.launch {
            try {
                // With no chat repository the coroutine ends here without a request, and the
                // pending item stays shown.
                chatRepository ?: return@launch
                val ticketId = chatRepository.execute(
                    ChatEventHandler.SendMessageRequest(shakeReport, message)
                )
                // LiveData values must be set on the main thread, hence the switch before touching
                // it.
                withContext(Dispatchers.Main) {
                    lastSentMessage.value = ticketId
                }
            } catch (e: Exception) {
                ShakeLogger.logErrorWithThrowable("Failed to send chat message.", e)
                withContext(Dispatchers.Main) {
                    pendingMessage = null
                    addPendingMessage()
                    sending.value = false
                }
            }
        }
    }

    private fun observeLoading() {
        viewModelScope.launch {
            reportRepository?.observeLoading()?.collect {
                loading.value = it
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            userRepository?.loadUser()?.collect {
                setUser(it)
            }
        }
    }
}
