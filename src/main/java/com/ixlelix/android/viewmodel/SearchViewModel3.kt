package com.ixlelix.android.viewmodel

import util.getParkingEnd
import util.getParkingStart
import app.booking.util.logThrowable
import app.state.SearchState
import state.publish
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Flow steps of the search view model.
 */
class SearchViewModel3 {

    /**
     * Stream of search results without the spots the shared search view model already lists,
     * paired with the loyalty-program chip reset flag.
     */
    class FilteredSpotFlow(
        private val upstream: Flow<SearchResults>,
        private val searchViewModel3: SearchViewModel3,
    ) : Flow<Pair<List<SpotItem.SpotDistance>, Boolean>> {
        override suspend fun collect(collector: FlowCollector<Pair<List<SpotItem.SpotDistance>, Boolean>>) {
            // The shared list of spot distances is re-read for every spot in every batch, so the
            // exclusion always uses the current list rather than a snapshot.
            upstream.collect { searchResults ->
                val filteredSpots = searchResults.spots.filter { spot ->
                    searchViewModel3.sharedSearchViewModel.getSpotDistances().map { it.spot.id }.contains(spot.id).not()
                }
                // Each spot is paired with the distance origin read at emit time, so one batch
                // shares a single origin, but later batches can use a different one.
                collector.emit(Pair(filteredSpots.map { SpotItem.SpotDistance(it, searchViewModel3.currentDistanceOrigin()) }, searchResults.resetLoyaltyProgramChip))
            }
        }
    }

    /**
     * Collects [spotFlow]: publishes a toggle state on start and on error (the error is logged),
     * and the availability of each spot.
     */
    class CollectSpotFlow(
        private val spotFlow: Flow<Spot>,
        private val searchViewModel3: SearchViewModel3,
    ) {
        suspend fun collectSpots() {
            spotFlow
                .onStart { publish(SearchState.ToggleSearchState(true, true), searchViewModel3.stateFlow) }
                .catch {
                    // Errors from spotFlow end the collection here: the toggle state is published
                    // and the throwable is logged, so nothing is rethrown to the caller.
                    publish(SearchState.ToggleSearchState(false, true), searchViewModel3.stateFlow)
                    logThrowable(it)
                }
                .collect {
                    // Every spot emitted publishes its own state, so only the last spot's
                    // availability stays in the state flow.
                    publish(SearchState.NotifySearchState(it.available, it.unavailableReason), searchViewModel3.stateFlow)
                }
        }
    }

    /**
     * Fallback flow: if [spots] has no spots and [map] is not empty,
     * re-loads the spot flow at [latLng]; otherwise emits the current [spots] unchanged.
     */
    class EmptyResultsFallback(
        private val map: Map<*, *>?,
        private val searchViewModel3: SearchViewModel3,
        private val latLng: LatLng,
        private val isNearby: Boolean,
    ) {
        fun invokeWithResults(spots: SearchResults): Flow<SearchResults> {
            // No spots while a map is set: search again at latLng and flag the Loyalty Program chip for reset.
            return if (spots.spots.isEmpty() && !map.isNullOrEmpty()) {
                searchViewModel3.loadSpotFlow(latLng, isNearby)
                    .map {
                        // Every result of the new search carries the reset flag, even when it also
                        // comes back empty.
                        it.copy(resetLoyaltyProgramChip = true)
                    }
            } else {
                // The existing results are emitted once, and resetLoyaltyProgramChip keeps
                // whatever value it already had.
                flowOf(spots)
            }
        }
    }

    /**
     * Looks up the event's destination and, for each one, sets the end/start times on
     * the shared search view model and publishes a loading state.
     */
    class EventDestinationLookup(
        private val searchViewModel3: SearchViewModel3,
    ) {
        fun invokeWithEvent(event: EventDTO): Flow<DestinationDTO> {
            return searchViewModel3.cityRepository.getDestinationById(event.destinationId).onEach {
                searchViewModel3.sharedSearchViewModel.setEndDateTime(Calendar.getInstance().apply {
                    val timezone = it.timezone
                    // When the destination has no timezone, the calendar stays at the current time
                    // in the default zone, and that value is still set as the end time.
                    timezone?.let {
                        time = getParkingEnd(event, timezone)
                        timeZone = timezone
                    }
                })
                // The start time is read from a separate calendar, so the end and start times are
                // not tied to a single current-time instant.
                searchViewModel3.sharedSearchViewModel.setStartDateTime(Calendar.getInstance().apply {
                    val timezone = it.timezone
                    timezone?.let {
                        time = getParkingStart(event, timezone)
                        timeZone = timezone
                    }
                })
                // The loading state is published only after both times are set, once for each
                // emitted destination.
                publish(SearchState.LoadingSearchState(), searchViewModel3.stateFlow)
            }
        }
    }

    /**
     * Collector that takes the location of each emitted [DestinationDTO]
     * and applies it as the search location.
     */
    class DestinationLocationCollector(private val searchViewModel3: SearchViewModel3)
        : FlowCollector<DestinationDTO> {
        override suspend fun emit(value: DestinationDTO) {
            searchViewModel3.setSearchLocation(value.location)
        }
    }
}
