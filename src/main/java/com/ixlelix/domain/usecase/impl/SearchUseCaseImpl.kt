/*
 * Turns the repository's stream of event rates into a stream of extension quotes for one chosen
 * rate. Each emitted result is searched for the rate matching selectedRateId, and that rate's
 * quotes are converted and re-emitted. This per-value work runs only while the returned flow is
 * being collected.
 */
package com.ixlelix.domain.usecase.impl

import usecase.SearchUseCase
import app.quote.model.ExtensionRateModel
import app.quote.model.toExtensionRateModel
import com.ixlelix.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchUseCaseImpl(
    private val searchRepository: SearchRepository,
) : SearchUseCase {

    override suspend fun observeExtensionQuotes(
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
    ): Flow<List<ExtensionRateModel>> {
        // A null query is sent as an empty string, while every other nullable filter is forwarded
        // as given.
        val wrappedFlow = searchRepository.getEventRates(
            startTime,
            endTime,
            eventId,
            isFavorites,
            queryText.orEmpty(),
            predictedDuration,
            predictedVehicleClass,
            screen,
            searchTrackingId,
            facilityId,
        )

        // Emits the extension quotes of the selected rate, or an empty list when it has none.
        return object : Flow<List<ExtensionRateModel>> {
            override suspend fun collect(collector: FlowCollector<List<ExtensionRateModel>>) {
                // Rate ids are strings, so 42 matches the id "42" but not "042", and only the
                // first match is used.
                wrappedFlow.collect { eventRate ->
                    val extensionQuotes = eventRate.results
                        .firstOrNull { it.rateId == selectedRateId.toString() }
                        ?.extensionQuotes
                        ?.map { it.toExtensionRateModel() }
                        ?: emptyList()

                    collector.emit(extensionQuotes)
                }
            }
        }
    }
}
