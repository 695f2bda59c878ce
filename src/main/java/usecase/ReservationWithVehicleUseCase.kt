/*
 * Suspending VehicleUpdateResult Flow for a rental id and a vehicle id, with a clearCacheManually
 * flag.
 */
package usecase

import app.model2.VehicleUpdateResult
import kotlinx.coroutines.flow.Flow

interface ReservationWithVehicleUseCase {
    suspend fun observeReservationWithVehicle(rentalId: Long, vehicleId: Long, clearCacheManually: Boolean): Flow<VehicleUpdateResult>
}
