/*
 * Fetches transient spots for one facility from a past reservation and turns each emitted spot
 * into search and spot-selected analytics, plus either a rebook prompt or a rebook error on the
 * view. The view shows progress when the flow starts and runs dismiss2 when it completes. Upstream
 * failures are logged and reported as a rebook error. Each emitted spot gets two fresh random ids,
 * and the impression id is shared by both analytics events so they can be matched.
 */
package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import app.booking.util.logThrowable
import app.model2.FacilityModel
import app.model2.ReservationModel
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.extensions.getTransientFacilitySpots
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.util.Calendar
import java.util.UUID

/**
 * Returns a random UUID string, so each call yields a new event id.
 */
private fun randomId() = UUID.randomUUID().toString()

internal suspend fun searchFlowCoroutine(
    facility: FacilityModel,
    coords: Map<String, String>,
    viewModel: HomeViewModel,
    start: Calendar,
    end: Calendar,
    recentReservation: ReservationModel,
    spotId: String
) {
    // Oversize defaults to false when the reservation has no vehicle, and the spotId parameter is
    // passed on as the tag.
    getTransientFacilitySpots(
        facilityId = facility.facilityId,
        coords = coords,
        creditCardRepository = viewModel.creditCardRepository,
        searchRepository = viewModel.searchRepository,
        start = start,
        end = end,
        lat = facility.latitude,
        lon = facility.longitude,
        isOversize = recentReservation.vehicle?.isOversize() ?: false,
        tag = spotId
    ).onStart {
        // Runs before the upstream flow starts producing, so the progress shows during fetching.
        viewModel.view?.showProgress()
    }.onCompletion {
        // Runs on success, failure and cancellation, and because it sits before catch it hides
        // the progress before rebookError on failure.
        viewModel.view?.dismiss2()
    }.catch {
        logThrowable(it)
        viewModel.view?.rebookError(start, end)
    }.collect {
        val facilityImpressionId = randomId()
        val rebookAutoDisplaySelectionId = randomId()
        // A spot counts as bookable only when it is available and has at least one hourly rate,
        // which also guards the hourlyRates[0] read below.
        val hasRate = it.hourlyRates.isNotEmpty() && it.available
        // Reservation types other than airport and monthly, including unknown values, fall back to
        // a transient search.
        val searchType = when (recentReservation.reservationType.value) {
            "airport" -> SearchType.AIRPORT
            "monthly" -> SearchType.MONTHLY
            else -> SearchType.TRANSIENT
        }
        viewModel.ixleLixAnalytics.trackSearch(
            SearchAction.REBOOK_RECENT_RESERVATION,
            rebookAutoDisplaySelectionId,
            facilityImpressionId,
            searchType,
            searchTag = "quick rebook recent",
            sessionId = SessionTracker.sessionId,
            startTime = start.time,
            endTime = end.time,
            spots = listOf(it),
            location = it.location,
            city = it.facility?.physicalCity,
            searchResultIndexMap = viewModel.searchRepository.indexMap
        )
        // The spot price is the first hourly rate's total when the spot is bookable, otherwise 0.
        viewModel.ixleLixAnalytics.trackSpotSelected(
            eventId = facilityImpressionId,
            searchType = searchType,
            screenName = EventTracker.ScreenName.HOME,
            sessionId = SessionTracker.sessionId,
            startTime = start,
            endTime = end,
            spot = it,
            spotPrice = if (hasRate) it.hourlyRates[0].totalPrice else 0,
            facilityCity = facility.city,
            reservationSpotAddress = recentReservation.facility?.getFormattedAddress(false),
            reservationSpotId = recentReservation.facility?.facilityId
        )
        // Unavailable or rate-less spots produce a rebook error instead of a rebook prompt.
        if (hasRate) {
            viewModel.view?.showRebookSpot(searchType, start, end, it.id, facility.latitude, facility.longitude, facilityImpressionId, spotTitle = it.title)
        } else {
            viewModel.view?.rebookError(start, end)
        }
    }
}
