/*
 * Holds a reply message along with the id and type of the ticket it goes to. All three fields
 * default to null.
 */
package com.syvinor.shake.internal.data.api.models

import fl.Expose
import fl.SerializedName

internal data class ReplyTicketRequest(
    @Expose @SerializedName("ticket_id") var ticketId: String? = null,
    @Expose @SerializedName("ticket_type") var ticketType: String? = null,
    @Expose @SerializedName("message") var message: String? = null,
)
