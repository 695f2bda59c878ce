/*
 * Converts stored reports into tickets for display. It copies the screenshot, reported time and
 * title, computes a time-frame string from the reported time, and leaves the type empty. toTickets
 * keeps the order of the reports.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper(
    private val timeCalculator: TimeCalculator
) {

    fun toTicket(report: ShakeReport): Ticket {
        val timeFrame = timeCalculator.calculateTimeFrame(report.issueReportedTime).toString()
        return Ticket().also {
            it.screenshot = report.localScreenshot
            it.timeFrame = timeFrame
            it.timestamp = report.issueReportedTime
            it.title = report.title
            it.type = ""
        }
    }

    fun toTickets(reports: List<ShakeReport>): List<Ticket> {
        return reports.map { toTicket(it) }
    }
}
