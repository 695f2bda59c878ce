/*
 * Presents a flow of reservation lists as a flow of upcoming reservation cards, mapping each
 * emission through ReservationCardsCollector.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model2.ReservationModel
import app.state.UpcomingReservationListItem

internal class ReservationCardsFlow(private val source: Flow<List<ReservationModel>>, private val viewModel: HomeViewModel) :
    Flow<List<UpcomingReservationListItem>> {
    override suspend fun collect(collector: FlowCollector<List<UpcomingReservationListItem>>) {
        // The view model is handed to each new collector for image quality settings.
        source.collect(ReservationCardsCollector(collector, viewModel))
    }
}
