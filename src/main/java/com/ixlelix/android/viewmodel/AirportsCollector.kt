/*
 * Publishes each emitted list of search models to the search view model's state relay as an
 * ItemsLoaded effect, without filtering or mapping.
 */
package com.ixlelix.android.viewmodel

import app.state.SearchEffect
import app.state.publish
import com.ixlelix.android.datamodel.SimpleSearchModel
import kotlinx.coroutines.flow.FlowCollector

internal class AirportsCollector (private val viewModel: SearchViewModel) : FlowCollector<List<SimpleSearchModel>> {
    override suspend fun emit(value: List<SimpleSearchModel>) {
        publish(SearchEffect.ItemsLoaded(
            value), viewModel.stateRelay)

    }
}
