/*
 * Collects parking search query parameters through chained setters that each return the same
 * builder, then exposes them as a read-only map.
 */
package com.ixlelix.android.network.requests

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.HashMap

class ParkingSearchQueryBuilder {
    private val params = HashMap<String, String>()

    private fun putDateTime(key: String, time: ZonedDateTime): ParkingSearchQueryBuilder {
        params[key] = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)
        return this
    }

    /**
     * The map is a view backed by params, so later setter calls show up in a map already returned,
     * and setting a key again replaces its value.
     */
    fun toMap(): Map<String, String> = Collections.unmodifiableMap(params)

    fun destinationId(destinationId: Long): ParkingSearchQueryBuilder {
        params["destination_id"] = destinationId.toString()
        return this
    }

    fun endsAt(endDateTime: ZonedDateTime) = putDateTime("ends", endDateTime)

    fun pageSize(pageSize: Int): ParkingSearchQueryBuilder {
        params["page_size"] = pageSize.toString()
        return this
    }

    fun startsAt(startDateTime: ZonedDateTime) = putDateTime("starts", startDateTime)
}
