/*
 * Converts a performer's events response into a DTO whose events are grouped into titled pages by
 * the month and year each event starts. Each event becomes a pair of an EventDTO and a
 * DestinationDTO built from that event's destination.
 */
package app.mapper

import app.booking.util.parseEventDate
import com.ixlelix.android.network.responses.PerformerEventsResponse
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.PagedPerformerEventsDTO
import com.ixlelix.model.dto.PerformerEventsDTO
import java.util.Date

fun PerformerEventsResponse.toPerformerEventsDTO(): PerformerEventsDTO =
    PerformerEventsDTO(
        id, name,
        events.groupBy {
            val date = it.starts.parseEventDate()
            // An event whose start can't be parsed is filed under the current month. Groups keep
            // the order in which their first event appears, not calendar order.
            DateFormatter.getFormat(DateFormatter.MONTH_YEAR_ONLY).format(date ?: Date())
        }.map { group ->
            PagedPerformerEventsDTO(
                title = group.key,
                events = group.value.map { event ->
                    EventDTO(
                        event.id,
                        event.title,
                        event.starts,
                        event.ends,
                        event.destinationId,
                        event.parkingWindow?.toParkingWindowDTO()
                    ).to(
                        event.destination.run {
                            // Only id, title, coordinates and timezone come from the destination;
                            // the remaining arguments are always an empty list and two nulls.
                            DestinationDTO(id, title, latitude, longitude, timezone, emptyList(), null, null)
                        }
                    )
                }
            )
        }
    )
