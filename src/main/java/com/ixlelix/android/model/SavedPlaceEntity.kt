/*
 * Defines an ObjectBox entity for a saved place holding coordinates, display text and last start
 * and end times, plus a converter that stores its type enum as a string.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.Date

@Entity
data class SavedPlaceEntity(
    @Id var id: Long = 0,
    val savedPlaceId: Long = 0,
    @Convert(converter = SavedPlaceTypeConverter::class, dbType = String::class)
    val type: SavedPlaceType = SavedPlaceType.CUSTOM,
    val googlePlaceId: String = "",
    val location: LatLng = LatLng(0.0, 0.0),
    val displayName: String = "",
    val displayAddress: String = "",
    var lastStartTime: Date = Date(0),
    var lastEndTime: Date = Date(0)
) {
    /**
     * The converter stores this string rather than the enum name, so changing it would stop rows
     * already saved from reading back as that type.
     */
    enum class SavedPlaceType(val type: String) {
        CUSTOM("custom"),
        WORK("work");
    }

    /** Stores the place type by its string value; unknown or missing values fall back to CUSTOM. */
    class SavedPlaceTypeConverter : PropertyConverter<SavedPlaceType?, String?> {
        override fun convertToDatabaseValue(entityProperty: SavedPlaceType?): String? {
            return entityProperty?.type ?: SavedPlaceType.CUSTOM.type
        }

        override fun convertToEntityProperty(databaseValue: String?): SavedPlaceType? {
            return SavedPlaceType.values().find { it.type == databaseValue } ?: SavedPlaceType.CUSTOM
        }
    }
}
