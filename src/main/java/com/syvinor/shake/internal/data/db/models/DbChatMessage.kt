/*
 * Holds one stored chat message with its ticket id, sender id and timestamp. The synced, failed
 * and read values are Ints that start at 0.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbChatMessage(
    var id: String? = null,
    var body: String? = null,
    var synced: Int = 0,
    var failed: Int = 0,
    var read: Int = 0,
    var ticketId: String? = null,
    var timestamp: String? = null,
    var senderId: String? = null
)
