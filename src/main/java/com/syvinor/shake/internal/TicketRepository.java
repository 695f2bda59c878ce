/*
 * Contract for a ticket and message source in three call styles: observe methods return Flow
 * streams, keyed by ticket id where one is given; operations take a SuspendCallback as their last
 * argument and return Object; file uploads and report conversion return SingleResult.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;

import coroutines.SuspendCallback;
import kotlinx.coroutines.flow.Flow;
import reactive.SingleResult;

/**
 * Ticket data source exposing observable flows, suspending calls and asynchronous uploads.
 */
public interface TicketRepository {

    Flow observeTickets();

    Flow observeTicket(String ticketId);

    Flow observeMessages(String ticketId);

    Flow observeOpenTickets();

    Flow observeUnreadCount();

    /**
     * sync, fetch and refresh take only the callback; how they differ is left to the
     * implementation.
     */
    Object syncTickets(SuspendCallback continuation);

    Object fetchTickets(SuspendCallback continuation);

    Object refreshTickets(SuspendCallback continuation);

    Object createTicket(String subject,
                        String message,
                        String type,
                        SuspendCallback continuation);

    Object sendMessage(String ticketId,
                       String message,
                       SuspendCallback continuation);

    Object replyToTicket(String ticketId,
                         String message,
                         SuspendCallback continuation);

    Object archiveTicket(String ticketId, SuspendCallback continuation);

    Object deleteTicket(String ticketId, SuspendCallback continuation);

    Object markAllRead(SuspendCallback continuation);

    /**
     * activityTimestamp is a raw long whose unit is set by the implementation.
     */
    Object updateTicketTimestamp(String ticketId,
                                 long activityTimestamp,
                                 SuspendCallback continuation);

    Object clearCache(SuspendCallback continuation);

    SingleResult uploadFile(File file);

    SingleResult uploadAttachment(File file);

    SingleResult createTicketFromReport(ShakeReport report);
}
