/*
 * Collects spots from a flow for a quick rebook of a past reservation, with the reservation,
 * optional selected dates, time range and facility fixed at construction. For each spot it
 * computes prices through the view model and records a search event when dates were selected. It
 * then shows a rebook spot, a price list or an error on the view.
 */
package com.ixlelix.android.viewmodel

import app.model2.FacilityModel
import app.model2.ReservationModel
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.android.utility.SessionTracker
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar
import java.util.UUID

internal class SelectedSpotCollector(
    private val viewModel: HomeViewModel,
    private val recentReservation: ReservationModel,
    private val selectedDate: DatesSelected?,
    private val start: Calendar,
    private val end: Calendar,
    private val facility: FacilityModel
) : FlowCollector<Spot> {
    override suspend fun emit(value: Spot) {
        handleSpot(value, recentReservation, selectedDate, start, end, facility)
    }

    private suspend fun handleSpot(
        spot: Spot,
        recentReservation: ReservationModel,
        selectedDate: DatesSelected?,
        start: Calendar,
        end: Calendar,
        facility: FacilityModel
    ) {
        val spotPrice = viewModel.buildDatePricesFor(spot)
        val facilityImpressionId: String = UUID.randomUUID().toString()
        // A spot counts as bookable only when it is available and has at least one hourly rate.
        val hasRate = spot.hourlyRates.isNotEmpty() && spot.available
        val searchType = when (recentReservation.reservationType.value) {
            "airport" -> SearchType.AIRPORT
            "monthly" -> SearchType.MONTHLY
            else -> SearchType.TRANSIENT
        }
        // Search analytics are sent only when dates were selected, and the search event id is a
        // fresh UUID unrelated to the impression id.
        selectedDate?.let {
            viewModel.ixleLixAnalytics.trackSearch(
                SearchAction.REBOOK_RECENT_RESERVATION,
                UUID.randomUUID().toString(),
                facilityImpressionId,
                searchType,
                searchTag = "quick rebook recent",
                sessionId = SessionTracker.sessionId,
                startTime = start.time,
                endTime = end.time,
                spots = listOf(spot),
                location = spot.location,
                city = spot.facility?.physicalCity,
                searchResultIndexMap = viewModel.searchRepository.indexMap
            )
        }
        // With selected dates, the spot prompt carries the date label and a PowerBookingTime for
        // the range. Without them, a bookable spot shows the computed date prices instead.
        if (hasRate && selectedDate != null) {
            viewModel.view?.showRebookSpot(
                searchType, start, end, spot.id,
                facility.latitude, facility.longitude,
                facilityImpressionId, selectedDate.label(),
                true,
                PowerBookingTime(start, end),
                spot.spotTitle
            )
        } else if (hasRate) {
            viewModel.view?.showRebookPrices(
                searchType, start,
                end, spot.id,
                facility.latitude,
                facility.longitude,
                facilityImpressionId,
                spotPrice
            )
        } else {
            // Reached when the spot is unavailable or has no hourly rates, whether or not dates
            // were selected.
            viewModel.view?.rebookError(start, end, true)
        }
    }
}
