/*
 * Stores a map LatLng in ObjectBox as "latitude,longitude" text. A null location is written as
 * "0.0,0.0", and unreadable text reads back as LatLng(0.0, 0.0), so null and the origin cannot be
 * told apart after a round trip.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.converter.PropertyConverter

class LocationConverter : PropertyConverter<LatLng, String> {
    override fun convertToDatabaseValue(entityProperty: LatLng?): String = "${entityProperty?.latitude ?: 0.0},${entityProperty?.longitude ?: 0.0}"
    override fun convertToEntityProperty(databaseValue: String?): LatLng {
        val coords = databaseValue?.split(",") ?: emptyList()
        // The value needs exactly one comma. "1,2,3" or a bare "5" falls through to the origin,
        // and non-numeric parts are caught below.
        return if (coords.size == 2) {
            try {
                LatLng(coords[0].toDouble(), coords[1].toDouble())
            } catch (e: Exception) {
                LatLng(0.0, 0.0)
            }
        } else LatLng(0.0, 0.0)
    }
}
