/*
 * Suspending Flow of ExtensionRateModel lists; start and end times arrive as nullable Strings,
 * eventId and selectedRateId are required, and the other query fields may be null.
 */
package usecase

import app.quote.model.ExtensionRateModel
import kotlinx.coroutines.flow.Flow

interface SearchUseCase {
    suspend fun observeExtensionQuotes(
        startTime: String?,
        endTime: String?,
        eventId: Long,
        isFavorites: Boolean?,
        queryText: String?,
        predictedDuration: String?,
        predictedVehicleClass: String?,
        screen: String?,
        searchTrackingId: String?,
        facilityId: Long?,
        selectedRateId: Int,
    ): Flow<List<ExtensionRateModel>>
}
