/*
 * A ticket: id, screenshot, time, title and type as nullable strings plus an optional
 * ApiChatMessage list; screenshot and time use the keys screenshot_url and created.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2

internal data class ApiTicket(

    @a_2
    @c_2("id")
    var id: String? = null,

    @a_2
    @c_2("screenshot_url")
    var screenshot: String? = null,

    @a_2
    @c_2("created")
    var time: String? = null,

    @a_2
    @c_2("title")
    var title: String? = null,

    @a_2
    @c_2("type")
    var type: String? = null,

    @a_2
    @c_2("messages")
    var messages: List<ApiChatMessage>? = null

)
