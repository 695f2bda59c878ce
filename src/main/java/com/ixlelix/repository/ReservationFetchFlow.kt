/*
 * Updates a reservation's vehicle details on the server and emits the locally saved result. It
 * reads the stored reservation and picks the partial or the full update call. It then puts the
 * stored access key and the given vehicle id into the response, saves it through the repository
 * and emits the first saved entity. A failed response is thrown as ResponseErrorException rather
 * than emitted.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.ReservationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import app.mapper.toReservationDTO

class ReservationFetchFlow(
    private val initialExtras: Map<String, String>,
    private val repository: ReservationRepository,
    private val reservationId: Long,
    private val vehicleProfileId: Long,
    private val vehicleId: Long,
    private val profileType: Int,
    private val licensePlate: String,
    private val licenseState: String
) : Flow<ReservationEntity> {
    override suspend fun collect(collector: FlowCollector<ReservationEntity>) {
        val extras = initialExtras.toMutableMap()
        val currentReservation: ReservationEntity? = repository.getReservationByRentalId(reservationId)
        // Profile ids -3, -1 and 0 carry no vehicle profile, so the partial call sends null for
        // it.
        val hasVehicleDetail = when (vehicleProfileId) {
            -3L, -1L, 0L -> false
            else -> true
        }
        // The full call is used only for a non-guest user who rents a stored, non-complimentary
        // reservation, with a vehicle id set or a profile id of -1. For example, profile 5 with
        // vehicle -1 takes the partial path.
        val usePartialUpdate =
            (vehicleProfileId != -1L && vehicleId == -1L) || repository.userRepository.getUser().isGuest
                    || (currentReservation?.isComplimentary == true) || (currentReservation == null)
                    || (currentReservation.renterId != repository.userRepository.getUserId())
        // Profile id -3 adds an unlisted-model flag to the extras sent with either call.
        if (vehicleProfileId == -3L) {
            extras["unlisted_model"] = true.toString()
        }
        val apiResponse = if (usePartialUpdate) {
            repository.secureApi.updateReservationVehicleInfoGA(
                reservationId,
                profileType, if (hasVehicleDetail) vehicleProfileId else null,
                licensePlate, licenseState, currentReservation?.accessKey ?: "",
                "facility,partner,facility.amenities_full,facility.images,facility.license_plate_required,facility.redemption_instructions,facility.addresses,facility.restrictions,facility.supported_fee_types,facility.oversize_fee,facility.oversize_description,facility.operator_id,rating_info,redemption_instructions,restrictions,vehicle,price_breakdown,access_hours,promo_code,review,next_steps,after_first_month,subscription,facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print,monthly_driver_has_access,is_test_reservation",
                extras
            )
        } else {
            // This branch runs only when usePartialUpdate is false, which requires
            // currentReservation to be non-null, so the !! holds.
            repository.secureApi.updateReservationVehicleInfoBeta(
                reservationId, profileType,
                if (vehicleId != -1L) vehicleId else null, currentReservation!!.accessKey,
                "facility,partner,facility.amenities_full,facility.images,facility.license_plate_required,facility.redemption_instructions,facility.addresses,facility.restrictions,facility.supported_fee_types,facility.oversize_fee,facility.oversize_description,facility.operator_id,rating_info,redemption_instructions,restrictions,vehicle,price_breakdown,access_hours,promo_code,review,next_steps,after_first_month,subscription,facility.videos,facility.redemption,monthly_access_steps,monthly_access_fine_print,monthly_driver_has_access,is_test_reservation",
                extras
            )
        }
        if (apiResponse.isSuccessful) {
            // A successful response without a body ends collection with no emission. The
            // response's vehicle id is replaced by the vehicleId argument, even when that is -1.
            val reservationDTO = ((apiResponse.body() ?: return).copy(
                    access_key = currentReservation?.accessKey
                ).let { response ->
                    response.copy(
                        vehicle = response.vehicle?.copy(
                            id = vehicleId
                        )
                    )
                }).toReservationDTO()

            // A null or empty save result emits nothing.
            val reservation = repository.saveReservation(reservationDTO)?.firstOrNull()
            reservation?.let { collector.emit(it) }
        } else {
            throw ResponseErrorException(ErrorResponse.parse(repository.gson, apiResponse))
        }
    }
}
