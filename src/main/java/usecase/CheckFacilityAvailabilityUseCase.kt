package usecase

import com.ixlelix.android.datamodel.Spot
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

/**
 * Looks up the facility's spot for the given times, to tell whether it can be booked.
 */
interface CheckFacilityAvailabilityUseCase {
    suspend fun getFavoriteSpots(facilityId: Long, startCalendar: Calendar?, endCalendar: Calendar?): Flow<Spot>
    suspend operator fun invoke(facilityId: Long, startCalendar: Calendar?, endCalendar: Calendar?): Flow<Spot> =
        getFavoriteSpots(facilityId, startCalendar, endCalendar)
}
