/*
 * Models a stored vehicle identified by a composite key of vehicle id and optional reservation id.
 * Nested converters turn that key into JSON text and the type enum into its name, falling back to
 * defaults on null or unknown input.
 */
package com.ixlelix.android.model

import com.google.gson.Gson
import io.objectbox.annotation.Entity
import io.objectbox.converter.PropertyConverter

@Entity
data class Vehicle(
    var id: Long = 0,
    val vehicleKey: VehicleKey = VehicleKey(),
    val vehicleInfoId: Long = 0,
    val isDefault: Boolean = false,
    val isUnlisted: Boolean = false,
    val isOversize: Boolean = false,
    val make: String = "",
    val model: String = "",
    val description: String = "",
    val licensePlateNumber: String = "",
    val licensePlateState: String = "",
    val vehicleType: VehicleType = Vehicle.VehicleType.USER,
) {
    enum class VehicleType {
        USER,
        RESERVATION,
    }

    data class VehicleKey(
        val vehicleId: Long = 0,
        val reservationId: Long? = null,
    )

    class VehicleKeyConverter : PropertyConverter<VehicleKey, String> {
        /**
         * A null key is written as an empty string instead of JSON.
         */
        override fun convertToDatabaseValue(key: VehicleKey?): String = key?.let { Gson().toJson(key) } ?: ""

        /**
         * A null string reads back as a default key with vehicleId 0.
         */
        override fun convertToEntityProperty(s: String?): VehicleKey = s?.let { Gson().fromJson(s, VehicleKey::class.java) } ?: VehicleKey()
    }

    class VehicleTypeConverter : PropertyConverter<VehicleType, String> {
        /**
         * A null type is stored as USER.
         */
        override fun convertToDatabaseValue(type: VehicleType?): String = type?.name ?: VehicleType.USER.name

        /**
         * Unknown names read back as USER, so renaming a constant changes older rows to USER.
         */
        override fun convertToEntityProperty(s: String?): VehicleType = VehicleType.values().firstOrNull { it.name == s } ?: VehicleType.USER
    }

    /**
     * Copied from the key once at construction, not recomputed on each read.
     */
    val vehicleId: Long = vehicleKey.vehicleId

    // A plate is known but make or model is still missing
    val vehicleDetailsInComplete: Boolean
        get() {
            // Example: make "X", empty model and plate "ABC" gives true, but an empty plate gives
            // false whatever make and model hold.
            return ((make.isEmpty()) || (model.isEmpty())) && licensePlateNumber.isNotEmpty()
        }
}
