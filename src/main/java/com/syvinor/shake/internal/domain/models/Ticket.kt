/*
 * Plain mutable holder for one ticket's fields; read defaults to true and every other field
 * defaults to null.
 */
package com.syvinor.shake.internal.domain.models

internal data class Ticket(
    var id: String? = null,
    var screenshot: String? = null,
    var timeFrame: String? = null,
    var timestamp: String? = null,
    var title: String? = null,
    var read: Boolean = true,
    var type: String? = null
)
