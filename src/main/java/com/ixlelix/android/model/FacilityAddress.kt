/*
 * Persists one address of a parking facility as an ObjectBox entity, with three converter-backed
 * fields stored as strings so that a location, a time zone and a list of address roles fit in one
 * row. The nested converter writes the role list as the roles' type strings joined by commas and
 * rebuilds it on read by matching each piece back to an enum constant.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.TimeZone

/**
 * Parking facilities have multiple addresses, such as vehicle entrances and default vehicle
 * entrances. This entity stores all of those addresses including basic location information
 * like latitude and longitude and time zone information.
 */
@Entity
data class FacilityAddress(
    @Id var id: Long = 0,
    val addressId: String = "",
    val streetAddress: String = "",
    val city: String = "",
    val state: String = "",
    val postalCode: String = "",
    val country: String = "",
    @Convert(converter = LocationConverter::class, dbType = String::class)
    val location: LatLng = LatLng(0.0, 0.0),
    @Convert(converter = TimeZoneConverter::class, dbType = String::class)
    val timeZone: TimeZone = TimeZone.getDefault(),
    @Convert(converter = FacilityAddressTypeConverter::class, dbType = String::class)
    val types: List<FacilityAddressType> = emptyList()
) {
    /**
     * The type string is what the database column holds, and the matching SerializedName lets Gson
     * read the same string from JSON, so the two should stay identical.
     */
    enum class FacilityAddressType(val type: String) {
        @SerializedName("default_vehicle_entrance")
        DEFAULT_VEHICLE_ENTRANCE("default_vehicle_entrance"),
        @SerializedName("physical")
        PHYSICAL("physical"),
        @SerializedName("search")
        SEARCH("search"),
        @SerializedName("vehicle_entrance")
        VEHICLE_ENTRANCE("vehicle_entrance"),
        @SerializedName("walking_distance")
        WALKING_DISTANCE("walking_distance")
    }

    class FacilityAddressTypeConverter : PropertyConverter<List<FacilityAddressType>, String> {
        override fun convertToDatabaseValue(facilityAddressList: List<FacilityAddressType>?): String {
            // A null list is stored as an empty string; for example [PHYSICAL, SEARCH] becomes
            // "physical,search".
            return facilityAddressList?.map { it.type }?.joinToString(separator = ",") ?: ""
        }

        override fun convertToEntityProperty(facilityAddressStr: String?): List<FacilityAddressType> {
            // An empty string splits to one empty piece that matches no type, so it reads back as
            // an empty list; unknown pieces are silently dropped and duplicates are kept.
            return facilityAddressStr?.split(",")
                ?.mapNotNull { type -> FacilityAddressType.values()
                    .find { it.type == type }
                }?.toList() ?: emptyList()
        }
    }
}
