/*
 * Fetches a rate difference for one stored reservation and emits it once. The reservation is
 * looked up by rental id, and its access key goes to the secure API call with params built from
 * id.
 */
package com.ixlelix.repository

import com.ixlelix.model.params.ReservationsRequestParams
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationUpdateFlow(
    private val id: Long?,
    private val repository: ReservationRepository,
    private val reservationId: Long,
) {

    suspend fun collectUpdate(flowCollector: FlowCollector<Any?>) {
        val params = ReservationsRequestParams.forRateDiff(vehicleInfoId = id).toMap()
        // A missing reservation throws before any network call, so nothing is emitted.
        val reservation = repository.getReservationByRentalId(reservationId)
            ?: throw IllegalStateException("Cannot find the reservation to update: id: $reservationId")
        val rateDiff = repository.secureApi.getRateDiff(reservationId, reservation.accessKey, params)
        flowCollector.emit(rateDiff)
    }
}
