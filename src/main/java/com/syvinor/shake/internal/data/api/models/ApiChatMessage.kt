/*
 * One chat message: id, created time, user id and message text as nullable strings, plus isRead,
 * which defaults to false.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2

internal data class ApiChatMessage(

    @a_2
    @c_2("id")
    var id: String? = null,

    @a_2
    @c_2("created")
    var created: String? = null,

    @a_2
    @c_2("user_id")
    var userId: String? = null,

    @a_2
    @c_2("message")
    var message: String? = null,

    @a_2
    @c_2("is_read")
    var isRead: Boolean = false

)
