package usecase

import app.model2.ReservationModel
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter

/**
 * The reservations whose vehicle can still be set or changed.
 */
interface EditableVehicleReservationsUseCase {
    fun filterReservations(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationModel>

    operator fun invoke(filter: ReservationFilter, reservations: List<ReservationEntity>?): List<ReservationModel> =
        filterReservations(filter, reservations)
}
