/*
 * Carries a ticket id and a ticket type, both nullable strings defaulting to null.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2

internal data class ReadTicketRequest(

    @a_2
    @c_2("ticket_id")
    var ticketId: String? = null,

    @a_2
    @c_2("ticket_type")
    var ticketType: String? = null,

)
