/*
 * Stores a vehicle as an ObjectBox entity. Two fields are kept as single string columns through
 * converters: the composite key is stored as Gson JSON, and the type is stored as its enum name.
 * When rows are read back, a null column gives the default key or USER, so every loaded entity has
 * non-null values for both.
 */
package com.ixlelix.android.model

import com.google.gson.Gson
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
data class VehicleEntity(
    @Id var id: Long = 0,
    @Convert(converter = VehicleKeyConverter::class, dbType = String::class)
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
    @Convert(converter = VehicleTypeConverter::class, dbType = String::class)
    val vehicleType: VehicleType = VehicleType.USER
) {

    /**
     * Pairs a vehicle id with an optional reservation id in one JSON column, so any field added
     * here changes the stored JSON shape.
     */
    data class VehicleKey(
        val vehicleId: Long = 0,
        val reservationId: Long? = null
    )

    class VehicleKeyConverter : PropertyConverter<VehicleKey, String> {
        override fun convertToDatabaseValue(entityProperty: VehicleKey?): String {
            return if (entityProperty != null) {
                Gson().toJson(entityProperty) ?: ""
            } else {
                ""
            }
        }

        /**
         * A null column, or a value Gson parses to null, gives VehicleKey(), whose vehicleId is 0.
         */
        override fun convertToEntityProperty(databaseValue: String?): VehicleKey {
            return if (databaseValue != null) {
                Gson().fromJson(databaseValue, VehicleKey::class.java) ?: VehicleKey()
            } else {
                VehicleKey()
            }
        }
    }

    enum class VehicleType {
        USER, RESERVATION
    }

    /**
     * A null, unknown or renamed constant name falls back to USER, so renaming USER or RESERVATION
     * makes existing rows load as USER.
     */
    class VehicleTypeConverter : PropertyConverter<VehicleType, String> {
        override fun convertToDatabaseValue(entityProperty: VehicleType?): String {
            return entityProperty?.name ?: VehicleType.USER.name
        }

        override fun convertToEntityProperty(databaseValue: String?): VehicleType {
            return VehicleType.values().firstOrNull { it.name == databaseValue }
                ?: VehicleType.USER
        }
    }

    /**
     * Computed once from vehicleKey at construction, which is safe to rely on because vehicleKey
     * is a val.
     */
    val vehicleId = vehicleKey.vehicleId

    // True when a plate is set but make or model is still missing
    val vehicleDetailsInComplete: Boolean
        get() = (make.isEmpty() || model.isEmpty()) && licensePlateNumber.isNotEmpty()
}
