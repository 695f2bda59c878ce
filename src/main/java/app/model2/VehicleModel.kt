/*
 * A vehicle whose key pairs its id with an optional reservation id, plus a type telling user
 * vehicles from reservation ones.
 */
package app.model2

data class VehicleModel(
    val vehicleKey: VehicleKey,
    val vehicleInfoId: Long,
    val isDefault: Boolean,
    val isUnlisted: Boolean,
    val isOversize: Boolean,
    val make: String,
    val model: String,
    val description: String,
    val licensePlateNumber: String,
    val licensePlateState: String,
    val vehicleType: VehicleType,
) {
    /**
     * Derived from the key at construction, so copy() with a new key recomputes it; being a body
     * property, it is left out of equals and hashCode.
     */
    val vehicleId = vehicleKey.vehicleId

    data class VehicleKey(
        val vehicleId: Long,
        val reservationId: Long?,
    )

    enum class VehicleType {
        USER,
        RESERVATION,
        ;
    }
}
