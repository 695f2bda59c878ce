/*
 * Collects query options for an events request as string key/value pairs, with setters that return
 * the builder for chaining. Date-times are stored as the string from b_2.o.b under the keys starts
 * and ends. build returns a read-only view of the map.
 */
package com.ixlelix.model.request

import hf.u_2

import java.util.Collections

import jf.b_2

class EventsRequestOptionsBuilder {
    private val options = HashMap<String, String>()

    /**
     * Setting a key again replaces its earlier value, so only the last call counts.
     */
    private fun setDateTime(key: String, dateTime: u_2): EventsRequestOptionsBuilder {
        options[key] = b_2.o.b(dateTime)
        return this
    }

    /**
     * The view is not a copy, so setters called after build also change the returned map.
     */
    fun build(): Map<String, String> {
        return Collections.unmodifiableMap(options)
    }

    fun setDestination(destination: Long): EventsRequestOptionsBuilder {
        options["destination_id"] = destination.toString()
        return this
    }

    fun setEndDateTime(endDateTime: u_2): EventsRequestOptionsBuilder {
        return setDateTime("ends", endDateTime)

    }

    fun setPageSize(pageSize: Int): EventsRequestOptionsBuilder {
        options["page_size"] = pageSize.toString()
        return this
    }

    fun setStartDateTime(startDateTime: u_2): EventsRequestOptionsBuilder {
        return setDateTime("starts", startDateTime)
    }

}
