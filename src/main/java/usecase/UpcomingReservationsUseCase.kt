/*
 * Synchronous list of ReservationModel; called with no arguments, the filter defaults to
 * ReservationFilter.ALL and the entity list to null.
 */
package usecase

import app.model2.ReservationModel
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter

interface UpcomingReservationsUseCase {
    operator fun invoke(
        filter: ReservationFilter = ReservationFilter.ALL,
        statuses: List<ReservationEntity>? = null
    ): List<ReservationModel>
}
