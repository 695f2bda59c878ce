/*
 * Data holder for one chat notification, with every field defaulting to an empty string. The
 * companion constants are string keys, one paired with each field.
 */
package com.syvinor.shake.chat

import androidx.annotation.Keep

@Keep
data class ChatNotification(
    var id: String = "",
    var userId: String = "",
    var title: String = "",
    var message: String = ""
) {
    @Keep
    companion object {
        const val ID = "ticket_id"
        const val USER = "user_id"
        const val TITLE = "ticket_title"
        const val MESSAGE = "message"
    }
}
