/*
 * Holds an event's raw date strings, destination and optional parking window.
 */
package app.quote.model

data class EventModel(
        val id: Long,
        val title: String?,
        val starts: String?,
        val ends: String?,
        val destinationId: Long,
        val parkingWindow: ParkingWindowModel?
)
