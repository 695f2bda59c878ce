/*
 * Suspending Flow of ReservationAvailabilityDTO for an id, optional from and to Calendars, and an
 * optional EventTracker screen name.
 */
package usecase

import app.analytics.EventTracker
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

interface ReservationFlowUseCase {
    suspend fun observeReservations(
        id: Long,
        from: Calendar?,
        to: Calendar?,
        screen: EventTracker.ScreenName?
    ): Flow<ReservationAvailabilityDTO>
}
