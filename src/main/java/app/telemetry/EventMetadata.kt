/*
 * Holds a session id, a timestamp and custom keys, which default to an empty map.
 */
package app.telemetry

data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<*, *> = emptyMap<Any, Any>()
)
