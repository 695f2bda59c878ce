/*
 * Loads a vehicle, hands it to the repository's saveVehicleChanges for the rental, and maps each
 * resulting emission into a VehicleUpdateResult. The result joins the emission's availability,
 * converted reservation and error message with the converted vehicle. A private helper does the
 * one-to-one mapping.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import app.model2.toVehicleModel
import app.model2.VehicleUpdateResult
import usecase.ReservationWithVehicleUseCase
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.VehicleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationWithVehicleUseCaseImpl(
    private val repository: ReservationRepository,
    private val vehicleRepository: VehicleRepository
) : ReservationWithVehicleUseCase {

    override suspend fun observeReservationWithVehicle(rentalId: Long, vehicleId: Long, clearCacheManually: Boolean): Flow<VehicleUpdateResult> {
        // Runs when observeReservationWithVehicle is called, before the flow is collected. The
        // same fetched vehicle, possibly null, is used for every emission.
        val vehicle = vehicleRepository.getVehicle(vehicleId, clearCacheManually)
        return repository.saveVehicleChanges(rentalId, vehicle).mapFlow {
            // A null reservation or vehicle stays null in the result instead of being converted.
            VehicleUpdateResult(
                availability = it.availability,
                reservation = it.reservation?.let { reservation -> reservation.toReservationModel() },
                errorMessage = it.errorMessage,
                vehicle = vehicle?.let { v -> v.toVehicleModel() }
            )
        }
    }

    /**
     * Collecting the returned flow collects the source and emits block(value) for each value, in
     * order.
     */
    private fun <T, R> Flow<T>.mapFlow(block: suspend (T) -> R): Flow<R> =
        object : Flow<R> {
            override suspend fun collect(collector: FlowCollector<R>) {
                this@mapFlow.collect { value ->
                    collector.emit(block(value))
                }
            }
        }
}
