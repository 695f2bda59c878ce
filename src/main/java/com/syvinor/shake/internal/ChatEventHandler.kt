/*
 * Sends a chat message as a user-reported ShakeReport tagged "chat", using the message as its
 * title field and its chat text. It then resyncs the user's tickets and returns the new ticket ID,
 * but only once the repository can supply that ticket.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport

class ChatEventHandler(
    private val ticketRepository: TicketRepository,
    private val sendShakeReportUseCase: SendShakeReport,
    private val fetchTicketsUseCase: FetchTicketsUseCase,
) : CoroutineTask<ChatEventHandler.SendMessageRequest, String>() {

    override suspend fun execute(params: SendMessageRequest?): String {
        if (params == null) throw Exception("Params not provided")

        // Mutates the caller's report in place, so the same object carries these fields
        // afterwards.
        params.shakeReport.userReported = true
        params.shakeReport.customFields =
            listOf(CustomField("title", "Title", params.message))
        params.shakeReport.chatMessage = params.message
        params.shakeReport.tags.add("chat")

        val reportParams = SendShakeReport.SendReportParams(params.shakeReport)
        val ticketId = sendShakeReportUseCase.sendReport(reportParams)

        // The sync runs before the lookup so the new ticket can be found; a null result throws
        // even though the report was already sent.
        fetchTicketsUseCase.syncTicketsForUser()

        val ticket = ticketRepository.getTicket(ticketId)
        if (ticket == null) throw Exception("Ticket not fetched")

        return ticketId
    }

    data class SendMessageRequest(val shakeReport: ShakeReport, val message: String) {
        override fun toString(): String = "Params(shakeReport=$shakeReport, message=$message)"
    }
}
