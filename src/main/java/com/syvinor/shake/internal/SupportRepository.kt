/*
 * Connects a local store (db) and a remote API (api) for support tickets, chat messages and
 * participants, with mapper converting between stored, network and domain models. The observe
 * methods turn db flows into domain lists and derive each ticket's read flag from its stored
 * messages. Fetch, send, resend and mark-read work runs inside withContext(Dispatchers.IO) and
 * writes its results back into db. An outgoing message is first inserted locally and then sent
 * through sendChatMessage, which either replaces the local row with the server's copy or flags it
 * as failed. Many of these suspend methods catch every exception and return a default instead.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.report.ReportType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import o00.Dispatchers
import o00.withContext
import s20.Call
import java.io.File
import java.util.UUID

/**
 * Implements TicketRepository over the three injected collaborators and keeps no fields of its
 * own, so all persistent state lives in db.
 */
internal class SupportRepository(
    private val db: ShakeDao,
    private val api: ShakeApi,
    private val mapper: TicketMapper2,
) : TicketRepository {
    /**
     * Each emitted list is mapped, and then every ticket queries db again for its own messages.
     */
    override fun observeTickets(): Flow<List<Ticket>> =
        db.observeTickets().map { tickets ->
            mapper.toTickets(tickets).apply {
                forEach { t ->
                    val chatMessages = db.getChatMessages(t.id)
                    // A ticket is read only when every message has read != 0, so messages with
                    // read 1, 1, 0 give false; a ticket with no messages counts as read because
                    // all() on an empty list is true.
                    t.read = chatMessages.all { m -> m.read != 0 }
                }
            }
        }.flowOn(Dispatchers.IO)

    override fun observeChatMessages(): Flow<List<ChatMessage>> =
        db.observeChatMessages().map { messages ->
            mapper.toChatMessages(messages)
        }.flowOn(Dispatchers.IO)

    override fun observeChatParticipants(): Flow<List<ChatParticipant>> =
        db.observeChatParticipants().map { participants ->
            mapper.toChatParticipants(participants)
        }.flowOn(Dispatchers.IO)

    override fun observeTicketChatMessages(ticketId: String): Flow<List<ChatMessage>> =
        db.observeChatMessages(ticketId).map { messages ->
            mapper.toChatMessages(messages)
        }.flowOn(Dispatchers.IO)

    /**
     * Applies the same read rule as observeTickets, but for a single ticket.
     */
    override fun observeTicket(ticketId: String): Flow<Ticket> =
        db.observeTicket(ticketId).map { ticket ->
            mapper.toTicket(ticket).apply {
                val chatMessages = db.getChatMessages(this.id)
                this.read = chatMessages.all { m -> m.read != 0 }
            }
        }.flowOn(Dispatchers.IO)

    override fun prepareCrashReport(crashFile: File): Call<*> {
        val part = NetworkUtils.toMultipartPart(crashFile)
        // Returns api's Call for the caller to handle; the file only becomes a multipart part
        // here.
        return api.uploadCrashReportFile(part)
    }

    override fun prepareFileUpload(file: File): Call<*> {
        val part = NetworkUtils.toMultipartPart(file)
        return api.uploadFile(part)
    }

    /**
     * The endpoint is chosen by report type. Feedback types are checked first and go to
     * reportIssue, and crash types go to sendCrashReport. A null type, or one matching neither
     * check, yields null.
     */
    override fun prepareReport(shakeReport: ShakeReport): Call<*>? {
        val reportType = shakeReport.reportType
        if (reportType != null) {
            when {
                ReportType.isFeedbackReport(reportType) -> {
                    return api.reportIssue(shakeReport)
                }

                ReportType.isCrashReport(reportType) -> {
                    return api.sendCrashReport(shakeReport)
                }
            }
        }
        return null
    }

    override suspend fun fetchTickets(token: String, since: Long): List<ChatNotification?> {
        return withContext(Dispatchers.IO) {
            try {
                // A since of 0 or below becomes null, so fetchTicketsSync gets no lower bound;
                // since = 42 is passed as 42.
                val sinceTimestamp = if (since <= 0) null else since
                val response = api.fetchTicketsSync(token, sinceTimestamp)
                // Null ticket or participant lists become empty lists, so the mapping and db calls
                // still run, just on empty input.
                val tickets = mapper.toDbTickets(response.tickets ?: emptyList())
                val messages =
                    mapper.toDbMessagesFromTickets(response.tickets ?: emptyList())
                val users = mapper.toDbChatParticipants(response.participants ?: emptyList())
                db.insertTickets(tickets)
                db.insertChatMessages(users)
                db.deleteChatMessages(messages)
                // Notifications are built from the raw response rather than from db. Any
                // exception, from the network or from db, yields an empty list, and writes already
                // done stay in place.
                return@withContext mapTicketsResponse(response)
            } catch (exception: Exception) {
                return@withContext emptyList()
            }
        }
    }

    /**
     * Produces at most one notification per ticket, built from its first unread message. Messages
     * [read, unread "hi", unread "yo"] give ChatNotification(id, title, "hi"). Tickets with no
     * messages or no unread ones are dropped, and a null id, title or body becomes "".
     */
    private fun mapTicketsResponse(response: FetchTicketsResponse): List<ChatNotification> {
        return response.tickets
            ?.map {
                val ticketId = it.id ?: ""

                val title = it.title ?: ""

                val message = it.messages
                    ?.firstOrNull { message -> !message.isRead }
                    ?.let { message ->
                        val messageBody = message.message ?: ""
                        ChatNotification(ticketId, title, messageBody)
                    }

                message
            }
            ?.filterNotNull()
            ?: emptyList()
    }

    override suspend fun getTicket(ticketId: String): Ticket? {
        return db.getTicket(ticketId)?.let {
            mapper.toTicket(it)
        }
    }

    override suspend fun getLastActivity2(): Long {
        return withContext(Dispatchers.IO) {
            try {
                val tickets = db.tickets
                val ticket = tickets.firstOrNull()
                val dateTime = ticket?.lastActivity ?: ""
                val lastActivity = TimeFormatter.parse(dateTime)
                // A zero from parsing (no tickets, an empty lastActivity, or a value that parses
                // to 0) is returned unchanged, and fetchTickets then treats it as fetch
                // everything; a parsed 5000 returns 5001.
                if (lastActivity == 0L) return@withContext lastActivity
                // Start just after the newest known activity
                return@withContext lastActivity + 1
            } catch (ex: Exception) {
                return@withContext 0L
            }
        }
    }

    override suspend fun hasTickets(): Boolean {
        // A null ticket list counts as having no tickets.
        return db.tickets?.isNotEmpty() == true
    }

    override suspend fun clearParticipants() {
        db.clearChatMessages()
    }

    override suspend fun clearChatData() {
        db.clearActivityHistory()
    }

    override suspend fun clearTicketData() {
        db.clearTickets()
    }

    /**
     * Each unsynced ticket goes through markTicketRead. An exception that escapes the loop skips
     * the remaining tickets and is dropped.
     */
    override suspend fun syncUnsyncedTickets(token: String) {
        withContext(Dispatchers.IO) {
            try {
                val tickets = db.unsyncedTickets
                tickets.forEach {
                    markTicketRead(token, it)
                }
            } catch (ex: Exception) {
                // Do nothing
            }
        }
    }

    override suspend fun resendChatMessage(token: String, messageId: String) {
        withContext(Dispatchers.IO) {
            try {
                // Loads the stored row by id; a failure here, or in the send, is silently ignored.
                val chatMessage = db.getChatMessage(messageId)
                sendChatMessage(token, chatMessage)
            } catch (ex: Exception) {
                // Do nothing
            }
        }
    }

    override suspend fun markTicketReadIfNeeded(token: String, ticketId: String) {
        withContext(Dispatchers.IO) {
            try {
                val ticket = db.getTicket(ticketId)
                val chatMessages = db.getChatMessages(ticketId)
                // The read request is sent only when at least one stored message has read == 0, so
                // a ticket with no messages sends nothing.
                if (!chatMessages.all { it.read != 0 }) {
                    markTicketRead(token, ticket)
                }

            } catch (ex: Exception) {
                // Do nothing
            }
        }
    }

    override suspend fun sendNewMessage(token: String, ticketId: String, body: String) {
        withContext(Dispatchers.IO) {
            try {
                val participants = db.getChatParticipants()
                // The author is the first participant with role "MOBILE_SDK"; with no such
                // participant the userId is "".
                val participant = participants.firstOrNull { it.role == "MOBILE_SDK" }
                val userId = participant?.id ?: ""
                // A random local id is generated, and resendChatMessage later uses it to find this
                // same row.
                val messageId = UUID.randomUUID().toString()
                val timeStamp = TimeFormatter.now()
                val chatMessage = DbChatMessage(
                    messageId,
                    body,
                    0,
                    0,
                    1,
                    ticketId,
                    timeStamp,
                    userId,
                )

                // The timestamp must be adjusted before the insert so the stored row carries it.
                // After that the ticket's read timestamp is refreshed, and only then is the
                // message sent.
                updateLastActivity(chatMessage)
                db.insertChatMessage(chatMessage)
                updateLastReadTimestamp(ticketId)
                resendChatMessage(token, messageId)
            } catch (ex: Exception) {
                // Do nothing
            }
        }
    }

    /**
     * On success, the row under the local id is replaced by the server's mapped message. On any
     * failure, the row is reloaded, given failed = 1 and inserted again.
     */
    private suspend fun sendChatMessage(token: String, message: DbChatMessage) {
        withContext(Dispatchers.IO) {
            // Read before the try so the catch block can still find the row.
            val messageId = message.id ?: ""
            try {
                val ticketId = message.ticketId ?: ""
                val messageBody = message.body ?: ""

                val ticket = db.getTicket(message.ticketId)
                val ticketType = ticket.type ?: ""

                val replyTicketRequest =
                    ReplyTicketRequest(
                        ticketId = ticketId,
                        ticketType = ticketType,
                        body = messageBody,
                    )
                val apiChatMessage = api.replyToTicket(
                    authToken = token,
                    replyTicketRequest = replyTicketRequest
                )
                val dbMessage =
                    mapper.toDbChatMessage(apiChatMessage, ticketId = ticketId)
                db.updateChatMessage(messageId, dbMessage)
                updateLastReadTimestamp(ticketId)
            } catch (ex: Exception) {
                val chatMessage = db.getChatMessage(messageId)
                chatMessage.failed = 1
                db.insertChatMessage(chatMessage)
            }
        }
    }

    /**
     * A null id or type becomes "". The archived flag is set to true only after readTicket
     * returns, and to false if any step throws.
     */
    private suspend fun markTicketRead(token: String, ticket: DbTicket) {
        withContext(Dispatchers.IO) {
            val ticketId = ticket.id ?: ""
            val type = ticket.type ?: ""
            try {
                db.deleteTicket(ticketId)
                api.readTicket(authToken = token, ReadTicketRequest(ticketId, type))
                db.setTicketArchived(ticketId, true)
            } catch (ex: Exception) {
                db.setTicketArchived(ticketId, false)
            }
        }
    }

    /**
     * Keeps a new message after the ticket's latest activity. With a ticket at 2000 and a message
     * at 1500, the message becomes 2001. If either time parses to 0, or the message is already
     * later, the timestamp is left as is.
     */
    private fun updateLastActivity(message: DbChatMessage) {
        try {
            val ticket = db.getTicket(message.ticketId)
            val ticketLastActivity = TimeFormatter.parse(ticket.lastActivity ?: "")
            val time = TimeFormatter.parse(message.timestamp ?: "")
            if (ticketLastActivity != 0L && time != 0L) {
                if (ticketLastActivity > time) {
                    message.timestamp = TimeFormatter.format(ticketLastActivity + 1)
                }
            }
        } catch (ex: Exception) {
            // Leave the timestamp unchanged
        }
    }

    private fun updateLastReadTimestamp(ticketId: String) {
        try {
            val chatMessagesForTicket = db.getChatMessages(ticketId)
            // Uses the last message in the order db returns them; a ticket with no messages skips
            // the update.
            val lastMessage = chatMessagesForTicket.lastOrNull()
            lastMessage?.let {
                val timestamp = it.timestamp
                db.updateUserId(ticketId, timestamp)
            }
        } catch (ex: Exception) {
            // do nothing
        }
    }
}
