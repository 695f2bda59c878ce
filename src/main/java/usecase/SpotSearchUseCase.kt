/*
 * Suspending search that emits SpotModel values for a facility, required start and end Calendars,
 * a SearchType and a SearchAction.
 */
package usecase

import app.quote.model.EventModel
import app.quote.model.SpotModel
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.model.PowerBookingTime
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

interface SpotSearchUseCase {
    /**
     * Location, event, destination id, Calendar filters, power booking time and quote id may be
     * null; includePaymentOption and powerEnabled are required Boolean switches.
     */
    suspend fun searchSpots(
        facilityId: Long,
        startCalendar: Calendar,
        endCalendar: Calendar,
        searchType: SearchType,
        searchAction: SearchAction,
        location: LatLng?,
        event: EventModel?,
        destinationId: Long?,
        filters: List<Calendar>?,
        powerTime: PowerBookingTime?,
        includePaymentOption: Boolean,
        powerEnabled: Boolean,
        quoteId: Long?
    ): Flow<SpotModel>
}
