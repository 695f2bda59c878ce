package com.ixlelix.android.viewmodel

import maps.CameraBoundsFactory
import app.state.SearchState
import state.publishSearchState
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.android.datamodel.Spot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SearchViewModel3 {
    private class SpotSearchFlow3(
        private val upstream: Flow<SearchResults>,
        private val location: LatLng,
        private val viewModel: SearchViewModel3,
        private val selectedSpotId: Long?
    ) : Flow<SearchResults> {
        override suspend fun collect(collector: FlowCollector<SearchResults>) {
            upstream.collect(SpotSearchCollector(collector, location, viewModel, selectedSpotId))
        }

        private class SpotSearchCollector(
            private val downstream: FlowCollector<SearchResults>,
            private val location: LatLng,
            private val viewModel: SearchViewModel3,
            private val selectedSpotId: Long?
        ): FlowCollector<SearchResults> {
            override suspend fun emit(value: SearchResults) {
                // A null radius falls back to a quarter mile in meters: 0.25 × 1609.34 ≈ 402.3.
                val searchRadius = value.radius ?: 0.25 * 1609.34
                val bounds = CameraBoundsFactory.createBounds(
                    LatLng(location.latitude, location.longitude),
                    if (searchRadius > 0) searchRadius else 0.25 * 1609.34
                )
                // Bounds state is published before any spot selection, so observers see the camera
                // area first.
                publishSearchState(
                    SearchState.BoundsSearchState(bounds),
                    viewModel.searchStateRelay
                )

                // Keep track of the closest spot for use in automatically selecting one
                val closestRef = Ref.ObjectRef<Spot?>()
                // An explicit selection wins; if its id is absent from the results, nothing is
                // selected.
                if (selectedSpotId != null) {
                    closestRef.element = value.spots.find { it.id ==  selectedSpotId}
                } else if (viewModel.userRepository.isSignedIn()) {
                    // first() throws on an empty spot list for a signed-in user.
                    closestRef.element = value.spots.first()
                } else {
                    // Starts at Float.MAX_VALUE so the first spot checked always becomes the
                    // closest; with no spots none is chosen.
                    val closestDistanceHolder = Ref.FloatRef()
                    closestDistanceHolder.element = Float.MAX_VALUE
                    for (spot in value.spots) {
                        SpotDistanceHelper.updateClosest(closestDistanceHolder, closestRef, spot, location)
                    }
                }
                closestRef.element?.let {
                    publishSearchState(SearchState.SpotSearchState(it), viewModel.searchStateRelay)
                }
                // Results are forwarded only after the state updates above have been published.
                downstream.emit(value)
            }
        }

    }
}
