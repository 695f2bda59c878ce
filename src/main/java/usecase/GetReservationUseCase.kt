package usecase

import app.model2.ReservationModel

/**
 * Reads one stored reservation by its rental id; null when none is stored.
 */
interface GetReservationUseCase {
    fun getReservation(rentalId: Long): ReservationModel?

    fun execute(reservationId: Long): ReservationModel? = getReservation(reservationId)

    fun get(reservationId: Long): ReservationModel? = getReservation(reservationId)

    operator fun invoke(reservationId: Long): ReservationModel? = getReservation(reservationId)
}
