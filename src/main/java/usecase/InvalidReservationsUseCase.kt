/*
 * Narrows a nullable list of reservation entities by a ReservationFilter into ReservationModel
 * values; invoke passes both arguments unchanged to filterReservations.
 */
package usecase

import app.model2.ReservationModel
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter

interface InvalidReservationsUseCase {
    fun filterReservations(filter: ReservationFilter, list: List<ReservationEntity>?): List<ReservationModel>

    operator fun invoke(filter: ReservationFilter, list: List<ReservationEntity>?): List<ReservationModel> =
        filterReservations(filter, list)
}
