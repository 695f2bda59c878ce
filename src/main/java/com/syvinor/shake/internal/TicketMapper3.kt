/*
 * Maps each ticket to a TitledTimeItem, defaulting a missing title or time frame to an empty
 * string.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper3 {
    fun mapTickets(tickets: List<Ticket>) =
        tickets.map {
            TitledTimeItem(
                title = it.title ?: "",
                relativeTimeFrame = it.timeFrame ?: "",
                imageUrl = it.screenshot
            )
        }
}
