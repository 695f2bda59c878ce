/*
 * Value holding a saved place's identifiers, location, display text and last time window, with
 * data-class equality and copy.
 */
package app.places

import java.util.Date

data class SavedPlaceModel(
    val id: Long,
    val savedPlaceId: Long,

    val type: Type,
    val googlePlaceId: String,
    val latitude: Double,
    val longitude: Double,
    val displayName: String,
    val displayAddress: String,
    val lastStartTime: Date,
    val lastEndTime: Date
) {

    /**
     * The string value stays private to the enum.
     */
    enum class Type(private val value: String) {
        CUSTOM("custom"),
        WORK("work")
    }
}
