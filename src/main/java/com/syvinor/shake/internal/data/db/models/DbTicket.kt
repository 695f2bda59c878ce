/*
 * Holds a stored ticket's id, title, type, screenshot and time values, plus an Int syncedRead that
 * starts at 0.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbTicket(
    var id: String? = null,
    var screenshot: String? = null,
    var time: String? = null,
    var title: String? = null,
    var type: String? = null,
    var lastActivity: String? = null,
    var syncedRead: Int = 0
)
