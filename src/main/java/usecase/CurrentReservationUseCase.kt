/*
 * Invokable without arguments; returns a single ReservationModel or null synchronously.
 */
package usecase

import app.model2.ReservationModel

interface CurrentReservationUseCase {
    operator fun invoke(): ReservationModel?
}
