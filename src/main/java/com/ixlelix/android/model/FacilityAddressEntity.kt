/*
 * An ObjectBox entity holding one facility address, with coordinates, time zone and a list of
 * address types. The types are kept in one string column through the nested converter, so each
 * type's code is what gets stored.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.TimeZone

@Entity
data class FacilityAddressEntity constructor(
    @Id var id: Long = 0,
    val addressId: String = "",
    val streetAddress: String = "",
    val city: String = "",
    val state: String = "",
    val postalCode: String = "",
    val country: String = "",
    val location: LatLng = LatLng(0.0, 0.0),
    val timeZone: TimeZone = TimeZone.getDefault(),
    @Convert(converter = FacilityAddressTypeConverter::class, dbType = String::class)
    val types: List<FacilityAddressType> = listOf()
) {

    /**
     * The type strings are the stored form, so changing one makes rows already saved with the old
     * code drop that type when read.
     */
    enum class FacilityAddressType(val type: String) {
        DEFAULT_VEHICLE_ENTRANCE("default_vehicle_entrance"),
        PHYSICAL("physical"),
        SEARCH("search"),
        VEHICLE_ENTRANCE("vehicle_entrance"),
        WALKING_DISTANCE("walking_distance")
    }

    // Stores the address types as a comma-separated list of their type codes; unknown codes are skipped when reading.
    class FacilityAddressTypeConverter :
        PropertyConverter<List<FacilityAddressType>, String> {
        override fun convertToDatabaseValue(entityProperty: List<FacilityAddressType>?): String {
            // For example, [PHYSICAL, SEARCH] becomes "physical,search", and a null list becomes
            // an empty string.
            return entityProperty?.joinToString(",") { it.type } ?: ""
        }

        override fun convertToEntityProperty(databaseValue: String?): List<FacilityAddressType> {
            // Codes must match exactly, with no trimming, and an empty column reads back as an
            // empty list.
            return databaseValue?.split(",")?.mapNotNull { type ->
                FacilityAddressType.values().firstOrNull { it.type == type }
            }?.toList() ?: emptyList()
        }
    }
}
