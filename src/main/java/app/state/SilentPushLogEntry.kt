/*
 * Records one silent push with its raw payload. timestamp defaults to creation time, and the
 * mutable isExpanded flag is part of equality.
 */
package app.state

data class SilentPushLogEntry(
    private val action: String,
    private val reservationId: String?,
    private val userId: String?,
    private val rawPayload: String,
    private val timestamp: Long = System.currentTimeMillis(),
    private var isExpanded: Boolean = false
)
