package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.requests.CheckoutRequest
import com.ixlelix.android.network.responses.CheckoutResponse
import com.ixlelix.android.network.responses.ReservationAvailabilityResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse
import com.ixlelix.extensions.findCreditAmount
import com.ixlelix.model.dto.CheckoutDTO
import converter.toCheckoutDTO
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toReservationAvailabilityDTO
import app.mapper.toReservationDTO
import app.mapper.toReservationEntity
import timber.log.Timber

class ReservationRepository {

    private class ErrorMessageFlow {

        /**
         * Forwards the throwable's message, which may be null, as the availability error.
         */
        suspend operator fun invoke(
            collector: FlowCollector<ReservationAvailabilityResult>,
            error: Throwable
        ) {
            collector.emit(ReservationAvailabilityResult(errorMessage = error.message))
        }
    }

    class VehicleUpdateFlow(
        private val vehicle: VehicleEntity?,
        private val repository: ReservationRepository,
        private val rentalId: Long
    ) {

        suspend operator fun invoke(flowCollector: FlowCollector<ReservationAvailabilityResult>) {
            // -1 is sent as the vehicle id when no vehicle is given.
            val vehicleId = vehicle?.vehicleInfoId ?: -1L
            val reservation = repository.getReservationByRentalId(rentalId)
            // Monthly reservations, and those whose partner disables vehicle updates, skip the
            // availability check and are updated at their current price. A missing reservation
            // still goes through the check.
            if (reservation == null || (!reservation.isMonthly && !reservation.partnerDisabledVehicleUpdate())) {
                repository.fetchReservationsForVehicle(rentalId, vehicleId).collect(
                    ReservationAvailabilityCollector(repository, flowCollector, reservation, vehicle, rentalId)
                )
            } else {
                flowCollector.emit(repository.applyVehicleUpdateFor(reservation, reservation.price, vehicle))
            }
        }

        private class ReservationAvailabilityCollector(
            private val repository: ReservationRepository,
            private val flowCollector: FlowCollector<ReservationAvailabilityResult>,
            private val reservation: ReservationEntity?,
            private val vehicle: VehicleEntity?,
            private val rentalId: Long
        ) : FlowCollector<Response<ReservationAvailabilityResponse>> {
            override suspend fun emit(value: Response<ReservationAvailabilityResponse>) {
                if (!value.isSuccessful()) {
                    // When the error body cannot be parsed, the emitted message is null but the
                    // collection still stops here.
                    ErrorResponse.parse(repository.gson, value)?.firstMessage().also {
                        Timber.a.c("Error when updating vehicle. Message from server: %s", it)
                        flowCollector.emit(ReservationAvailabilityResult(errorMessage = it))
                        return
                    }
                }

                // A successful response with no body ends the collection without emitting
                // anything, so the downstream flow sees no result.
                val reservationAvailabilityResult = value.body() ?: return
                if (reservationAvailabilityResult.isAvailable.not()) {
                    flowCollector.emit(
                        ReservationAvailabilityResult(
                            errorMessage = reservationAvailabilityResult.reason
                        )
                    )
                    return
                }
                // Without a local reservation there is nothing to update or return, so an
                // available result is dropped.
                reservation ?: return
                // The update is applied directly only when the quoted price equals the original
                // rental price and the first facility does not charge an oversize fee; otherwise
                // the availability is returned so the price change can be shown first.
                if (reservationAvailabilityResult.priceBreakdown.price == reservationAvailabilityResult.originalRental.price && reservation.facility.firstOrNull()?.hasOversizeFee != true) {
                    flowCollector.emit(
                        repository.applyVehicleUpdateFor(
                            reservation,
                            reservationAvailabilityResult.priceBreakdown.price,
                            vehicle
                        )
                    )
                    return
                }

                // The vehicle is assigned before emitting, so the returned availability already
                // reflects the new vehicle.
                vehicle?.let {
                    repository.assignVehicleToReservationFor(rentalId, it.vehicleId)
                }
                flowCollector.emit(
                    ReservationAvailabilityResult(
                        availability = reservationAvailabilityResult.toReservationAvailabilityDTO(),
                        reservation = reservation
                    )
                )
            }
        }
    }

    /*
     * Attach the facility information to the purchased reservation, update the user's credit for its currency,
     * save the reservation and emit the saved one
     */
    private class ReservationPurchaseFlow(
        private val response: ReservationPurchaseResponse,
        private val entity: FacilityEntity,
        private val extra: String,
        private val repository: ReservationRepository
    ) {

        suspend operator fun invoke(collector: FlowCollector<ReservationEntity>) {
            // No reservation in the response means nothing is saved or emitted, and credit is left
            // unchanged.
            val reservationEntity = response.reservation?.toReservationDTO()?.toReservationEntity(entity, response, extra) ?: return

            // Credit is updated before saving, for the reservation's currency only.
            repository.userRepository.updateCredit(reservationEntity.currencyType.type, response.findCreditAmount(reservationEntity.currencyType))
            val savedReservationEntity = repository.attachRelationsAndSaveFor(reservationEntity)
            collector.emit(savedReservationEntity)
        }
    }

    /* Count the received reservations and, once all reservations of the checkout have arrived,
     * emit the checkout result
     */
    class CheckoutCollector(
        private val counter: Ref.IntRef,
        private val list: List<*>,
        private val collector: FlowCollector<RepositoryResult<CheckoutDTO?>>,
        private val reservationPurchaseResponse: CheckoutResponse,
        private val checkoutRequest: CheckoutRequest,
        private val repository: ReservationRepository,
        private val rentalId: Long
    ) : FlowCollector<ReservationEntity> {

        override suspend fun emit(value: ReservationEntity) {
            // The counter is shared across emissions. With a list of 3, only the third reservation
            // triggers the result and the earlier two return early. An empty list never emits.
            counter.element++
            if (counter.element != list.size) {
                return
            }

            // Only the first card's external id is passed on; with no cards it is null.
            val creditCard = checkoutRequest.payment.cards.firstOrNull()?.cardExternalId
            // The repeat-visitor check uses the last reservation received, not every reservation
            // in the list.
            val isRepeatVisitor = repository.isRepeatVisitorFor(rentalId, value.isHardToFindFacility)
            val checkoutDTO = reservationPurchaseResponse.toCheckoutDTO(creditCard, isRepeatVisitor)
            collector.emit(RepositoryResult.SuccessResult(checkoutDTO))
        }
    }

    private class ErrorLoggingFlow(private val collector: FlowCollector<RepositoryResult<CheckoutDTO?>>) {

        suspend operator fun invoke(error: Throwable) {
            // The error itself is not passed on; callers receive an ErrorResult with null.
            Timber.a.p(error)
            collector.emit(RepositoryResult.ErrorResult(null))
        }
    }
}
