/*
 * Models a reservation notification and converts it between two forms. parseNotificationData turns
 * a Firebase string map into WorkManager Data, and parseWorkData reads such Data back into a
 * MessageData. Both return null unless the input has a known action and both ids, and both must
 * use the same three keys. equals, hashCode and toString cover all three fields, like a data
 * class.
 */
package com.ixlelix.android.service

import androidx.work.Data
import kotlin.text.toLongOrNull

class MessageData(
    val action: Action,
    val reservationId: Long,
    val userId: Long
) {
    /**
     * value is the wire string, and parsing matches it exactly and case-sensitively, so "Created"
     * is rejected.
     */
    enum class Action(val value: String) {
        CREATED("created"),
        TIME_UPDATED("time_updated"),
        SCANNED_IN("scanned_in"),
        SCANNED_OUT("scanned_out"),
        CANCELLED("cancelled")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false

        if (action != other.action) return false
        if (reservationId != other.reservationId) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // Uses the 31-multiplier combination. Equal objects hash equally because the same three
        // fields feed equals and hashCode.
        result = 31 * result + reservationId.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageData(action=$action, reservationId=$reservationId, userId=$userId)"
    }

    companion object {
        fun Data.parseWorkData(): MessageData? {
            val action = getString("action") ?: return null
            val parsedAction = Action.entries.find { it.value == action } ?: return null
            // -1 marks a missing id, so a stored id of -1 is also read as absent and gives null.
            val reservationId = getLong("reservation_id", -1L)
                .takeUnless { it == -1L } ?: return null
            val userId = getLong("user_id", -1L)
                .takeUnless { it == -1L } ?: return null

            return MessageData(parsedAction, reservationId, userId)
        }

        /**
         * Builds a WorkManager input data object from an incoming Firebase data payload.
         * Returns null unless the payload holds a known action and numeric reservation and user ids.
         */
        fun Map<String, String>.parseNotificationData(): Data? {
            val actionStr = this["action"] ?: return null
            val parsedAction = Action.entries.find { it.value == actionStr } ?: return null
            // toLongOrNull rejects text that is not numeric or is out of range: "42" gives 42L,
            // but "42a" gives null and ends parsing.
            val reservationId = this["reservation_id"]?.toLongOrNull() ?: return null
            val userId = this["user_id"]?.toLongOrNull() ?: return null

            val result = parsedAction.value
            // Ids go in as longs because parseWorkData reads them with getLong. Stored as strings,
            // they would read as the -1 default and be rejected.
            return Data.Builder()
                .put("reservation_id", reservationId)
                .put("user_id", userId)
                .put("action", result)
                .build()
        }
    }
}
