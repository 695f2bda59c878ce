/*
 * Pairs nullable lists of participants, under the key users, and tickets, both defaulting to null.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2

internal data class FetchTicketsResponse(

    @a_2
    @c_2("users")
    var participants: List<ApiChatParticipant>? = null,

    @a_2
    @c_2("tickets")
    var tickets: List<ApiTicket>? = null

)
