/*
 * Converts tickets, chat messages and participants from API models to database rows, and from
 * database rows to domain models. Tickets and messages take both steps, and participants do too.
 * The step from API to database derives values: a screenshot marked as unavailable is dropped, and
 * the last activity time comes from the ticket's messages. On the way back out, TimeCalculator
 * turns that stored last activity into a time frame for display. Flags are stored as integers 1 or
 * 0 in rows and become booleans in domain models.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.ApiChatParticipant
import com.syvinor.shake.internal.data.api.models.ApiTicket
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper2(private val timeCalculator: TimeCalculator) {

    fun toTickets(dbTickets: List<DbTicket>): List<Ticket> {
        return dbTickets.map { toTicket(it) }
    }

    fun toTicket(dbTicket: DbTicket): Ticket {
        // The time frame comes from lastActivity, the newest message time stored by toDbTicket,
        // not from the ticket's creation time.
        val timeFrame = timeCalculator.calculateTimeFrame(dbTicket.lastActivity).toString()

        val ticket = Ticket()
        ticket.id = dbTicket.id
        ticket.screenshot = dbTicket.screenshot
        ticket.timeFrame = timeFrame
        ticket.timestamp = dbTicket.time
        ticket.title = dbTicket.title
        ticket.type = dbTicket.type
        return ticket
    }

    fun toDbTickets(apiTickets: List<ApiTicket>): List<DbTicket> {
            return apiTickets.map { toDbTicket(it) }
    }

    fun toDbTicket(apiTicket: ApiTicket): DbTicket {
        val screenshot = getValidScreenshot(apiTicket)
        val lastActivity = getLastActivityDate(apiTicket)

        val ticket = DbTicket()
        ticket.id = apiTicket.id
        ticket.screenshot = screenshot
        ticket.time = apiTicket.time
        ticket.title = apiTicket.title
        ticket.type = apiTicket.type
        ticket.lastActivity = lastActivity
        // Every ticket built from API data starts with syncedRead set to 1.
        ticket.syncedRead = 1
        return ticket
    }

    // Creation time of the newest message, falling back to the ticket's own time
    private fun getLastActivityDate(ticket: ApiTicket): String {
        // The first message is always taken, even if its created time is empty, because
        // mostRecentMessage is still null at that point.
        var mostRecent = ""
        var mostRecentMessage: ApiChatMessage? = null
        val messages = ticket.messages
        if (messages != null) {
            for (message in messages) {
                val currCreated = message.created ?: ""
                // Newer means greater by plain string ordering, so this finds the latest message
                // only if all timestamps share a format that sorts in time order. On equal strings
                // the earlier message is kept because the test is strictly less than.
                if (mostRecentMessage == null || mostRecent.compareTo(currCreated) < 0) {
                    mostRecent = currCreated
                    mostRecentMessage = message
                }
            }
        }

        // If the chosen message has a null created time, or there are no messages, the ticket's
        // own time is returned, or "" if that is null too.
        val lastCreated = mostRecentMessage?.created
        if (lastCreated != null) {
            return lastCreated
        }
        return ticket.time ?: ""
    }

    private fun getValidScreenshot(ticket: ApiTicket): String? {
        var screenshot: String? = ticket.screenshot
        // A screenshot value that contains this marker becomes null, so the row stores no
        // screenshot.
        if (screenshot != null && screenshot.contains("screenshot_not_available")) {
            screenshot = null
        }
        return screenshot
    }

    fun toChatMessages(dbChatMessages: List<DbChatMessage>): List<ChatMessage> {
        return dbChatMessages.map { toChatMessage(it) }
    }

    fun toChatMessage(dbTicket: DbChatMessage): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.id = dbTicket.id
        chatMessage.body = dbTicket.body
        // Only the value 1 maps to true, and every other stored value maps to false, for synced,
        // failed and read alike.
        chatMessage.synced = (dbTicket.synced == 1)
        chatMessage.failed = (dbTicket.failed == 1)
        chatMessage.ticketId = dbTicket.ticketId
        chatMessage.timestamp = dbTicket.timestamp
        chatMessage.senderId = dbTicket.senderId
        chatMessage.read = (dbTicket.read == 1)
        return chatMessage
    }

    fun toDbChatMessages(apiTicket: ApiTicket): List<DbChatMessage> {
        val messages = apiTicket.messages ?: listOf()
        // A ticket with a null id gives "" as the ticketId of each of its messages.
        val ticketId = apiTicket.id ?: ""

        return messages.map { toDbChatMessage(it, ticketId) }
    }

    fun toDbMessagesFromTickets(apiTickets: List<ApiTicket>): List<DbChatMessage> {
        // Messages of all tickets are joined in one list, in ticket order and then in each
        // ticket's message order.
        return apiTickets.flatMap { toDbChatMessages(it) }
    }

    fun toDbChatMessage(apiChatMessage: ApiChatMessage, ticket: String): DbChatMessage {
        val chatMessage = DbChatMessage()
        chatMessage.id = apiChatMessage.id
        chatMessage.body = apiChatMessage.message
        chatMessage.synced = 1
        // The API's boolean read state is stored as 1 or 0. Every message from the API is stored
        // as synced.
        chatMessage.read = (if(apiChatMessage.isRead) 1 else 0)
        chatMessage.ticketId = ticket
        chatMessage.timestamp = apiChatMessage.created
        chatMessage.senderId = apiChatMessage.userId
        return chatMessage
    }

    fun toChatParticipants(dbChatParticipants: List<DbChatParticipant>): List<ChatParticipant> {
        return dbChatParticipants.map { toChatParticipant(it) }
    }

    fun toChatParticipant(dbChatParticipant: DbChatParticipant): ChatParticipant {
        val chatParticipant = ChatParticipant()
        chatParticipant.id = dbChatParticipant.id
        chatParticipant.name = dbChatParticipant.name
        chatParticipant.role = dbChatParticipant.role
        return chatParticipant
    }

    fun toDbChatParticipants(apiChatParticipants: List<ApiChatParticipant>): List<DbChatParticipant> {
        return apiChatParticipants.map { toDbChatParticipant(it) }
    }

    fun toDbChatParticipant(apiChatParticipant: ApiChatParticipant): DbChatParticipant {
        val chatParticipant = DbChatParticipant()
        chatParticipant.id = apiChatParticipant.id
        chatParticipant.name = apiChatParticipant.name
        chatParticipant.role = apiChatParticipant.role
        return chatParticipant
    }
}
