/*
 * Models a saved place as a stored entity whose type is kept as a string by a nested converter,
 * which falls back to CUSTOM on null or unknown input.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.Date

@Entity
data class SavedPlace(
    @Id var id: Long = 0L,
    val savedPlaceId: Long = 0L,
    val type: SavedPlaceType = SavedPlaceType.CUSTOM,
    val googlePlaceId: String = "",
    val location: LatLng = LatLng(0.0, 0.0),
    val displayName: String = "",
    val displayAddress: String = "",
    var lastStartTime: Date = Date(0L), // default to the Unix epoch time
    var lastEndTime: Date = Date(0L)
) {
    enum class SavedPlaceType(val type: String) {
        /**
         * The JSON name equals the stored string, so both forms carry the same value.
         */
        @SerializedName("custom")
        CUSTOM("custom"),
        @SerializedName("work")
        WORK("work")
    }

    class SavedPlaceTypeConverter : PropertyConverter<SavedPlaceType, String> {
        /**
         * A null type is stored as the CUSTOM string rather than left empty.
         */
        override fun convertToDatabaseValue(type: SavedPlaceType?): String {
            return type?.type ?: SavedPlaceType.CUSTOM.type
        }

        override fun convertToEntityProperty(s: String?): SavedPlaceType {
            // Matching is exact and case-sensitive, so "Work" or null both read back as CUSTOM.
            return SavedPlaceType.values().find { it.type == s } ?: SavedPlaceType.CUSTOM
        }
    }
}
