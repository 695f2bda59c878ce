/*
 * Converts domain tickets into list items. A missing id, title, type or time frame becomes an
 * empty string, and every item gets the same press callback.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class KeyValueCache {
    fun mapTickets(
        tickets: List<Ticket>,
        onPressed: (String) -> Unit
    ): List<TicketItem> {
        return tickets.map { ticket ->
            TicketItem(
                ticket.id ?: "",
                ticket.title ?: "",
                ticket.type ?: "",
                ticket.timeFrame ?: "",
                ticket.screenshot,
                ticket.read,
                onPressed,
            )
        }
    }
}
