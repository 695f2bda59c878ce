/*
 * A chat participant's id, name and role, each a nullable string defaulting to null.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2

internal data class ApiChatParticipant(

    @a_2
    @c_2("id")
    var id: String? = null,

    @a_2
    @c_2("name")
    var name: String? = null,

    @a_2
    @c_2("role")
    var role: String? = null

)
