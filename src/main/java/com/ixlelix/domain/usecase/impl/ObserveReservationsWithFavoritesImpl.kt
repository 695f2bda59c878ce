/*
 * Pairs the user's reservation facilities with their favourite spots and flags each reservation
 * whose facility id matches a favourite's parking spot id. combine emits only after both flows
 * have produced a value, then again whenever either one changes.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import app.model2.ReservationModel
import app.model2.toReservationModel
import usecase.GetRecentReservationsUseCase

class ObserveReservationsWithFavoritesImpl(
    private val reservationRepository: ReservationRepository,
    private val favoriteSpotRepository: ReservationFlowSource,
    private val userRepository: UserRepository,
) : GetRecentReservationsUseCase {
    override operator fun invoke(): Flow<List<ReservationModel>> {
        val reservationsFlow = reservationRepository
            .observeUniqueFacilities()
            .catch {
                // A failure becomes a single empty list, so combine still gets a value and the
                // error does not reach the collector.
                emit(emptyList())
            }

        val favoritesFlow = favoriteSpotRepository
            .observeId(userRepository.userId2)
            .catch {
                emit(emptyList())
            }

        return combine(reservationsFlow, favoritesFlow) { reservations, favoriteSpots ->
            reservations.map { reservation ->
                val isFavorite = favoriteSpots.any { it.parkingSpotId == reservation.facility.target.facilityId }
                reservation.toReservationModel(isFavorite)
            }
        }
    }
}
