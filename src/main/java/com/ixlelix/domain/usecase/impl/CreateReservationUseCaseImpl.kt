/*
 * Wraps the repository's vehicle update for a reservation and converts each item it emits into a
 * ReservationModel with toReservationModel. The repository call runs when create is invoked, but
 * its flow is collected only when the returned flow is collected, once per collector, so a result
 * that is never collected emits nothing.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model2.ReservationModel
import app.model2.toReservationModel
import usecase.CreateReservationUseCase

class CreateReservationUseCaseImpl(private val reservationRepository: ReservationRepository) :
    CreateReservationUseCase {
    override suspend fun create(
        reservationId: Long,
        vehicleId: Int,
        facilityId: Long,
        licensePlate: String,
        state: String,
        userId: Long,
        paymentMethod: PaymentMethod?,
        extra: Map<String, PaymentMethod.Custom.FieldInfo>,
    ): Flow<ReservationModel> {
        val reservationFlow = reservationRepository.updateReservationVehicle(
            reservationId,
            vehicleId,
            facilityId,
            licensePlate,
            state,
            userId,
            paymentMethod,
            extra,
        )

        return object : Flow<ReservationModel> {
            override suspend fun collect(collector: FlowCollector<ReservationModel>) {
                // Items are mapped and emitted in upstream order; errors from the repository flow
                // pass through to the collector.
                reservationFlow.collect { model ->
                    collector.emit(model.toReservationModel())
                }
            }
        }
    }
}
