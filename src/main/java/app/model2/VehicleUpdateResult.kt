/*
 * Carries the outcome of a vehicle update; every part, including the error message, may be null.
 */
package app.model2

import com.ixlelix.model.dto.ReservationAvailabilityDTO

data class VehicleUpdateResult(
    val availability: ReservationAvailabilityDTO?,
    val reservation: ReservationModel?,
    val errorMessage: String?,
    val vehicle: VehicleModel?
)
