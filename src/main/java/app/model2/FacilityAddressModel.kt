package app.model2

import com.google.android.gms.maps.model.LatLng
import java.util.TimeZone

// Facility address domain model.
//
// Uses `com.google.android.gms.maps.model.LatLng` as the position type.
// `java.util.TimeZone` is used directly for timezone data.
//
// Sub-models:
//   FacilityAddressModel     → facility address
//     AddressType            → nested enum of the address types

data class FacilityAddressModel(
    val addressId: String,
    val streetAddress: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val location: LatLng,
    val timeZone: TimeZone,
    val types: List<AddressType>,
) {
    /**
     * Each value is the wire string the mapper matches exactly and case-sensitively; an entity
     * type string with no matching value is dropped, so renaming a value silently drops those
     * addresses from lookups.
     */
    enum class AddressType(val value: String) {
        DEFAULT_VEHICLE_ENTRANCE("default_vehicle_entrance"),
        PHYSICAL("physical"),
        SEARCH("search"),
        VEHICLE_ENTRANCE("vehicle_entrance"),
        WALKING_DISTANCE("walking_distance"),
    }
}
