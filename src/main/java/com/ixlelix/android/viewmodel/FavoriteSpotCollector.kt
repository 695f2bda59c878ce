/*
 * Handles a spot fetched for the favorite spots screen. It records a search event and a
 * spot-selected event, then either passes the spot and search ids to onSpotFound or asks the view
 * to go back. The constructor holds the search context (ids and start and end times) that both
 * analytics calls share. Whether the spot can be opened decides both the tracked price and which
 * branch runs.
 */
package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.SessionTracker
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

private class FavoriteSpotCollector(
    private val viewModel: HomeViewModel,
    private val searchId: String,
    private val spotId: String,
    private val startTime: Calendar,
    private val endTime: Calendar,
    private val onSpotFound: (spotId: String, searchId: String) -> Unit,
) : FlowCollector<Spot> {
    override suspend fun emit(spot: Spot) {
        // A spot can only be opened when it has hourly rates and is available
        val openPrice = spot.hourlyRates.isNotEmpty() && spot.available
        // The search is logged with this single spot as its only result, using the Calendar values
        // converted to Dates.
        viewModel.ixleLixAnalytics.trackSearch(
            action = SearchAction.FAVORITE_SPOTS,
            searchId = searchId,
            spotId = spotId,
            searchType = SearchType.TRANSIENT,
            searchSource = "favorite spots",
            sessionId = SessionTracker.sessionId,
            startTime = startTime.time,
            endTime = endTime.time,
            spots = listOf(spot),
            location = spot.location,
            city = spot.facility?.physicalCity,
        )
        // This is logged whether or not the spot can be opened. The price is 0 when it can't, so
        // hourlyRates[0] is read only when the list is non-empty.
        viewModel.ixleLixAnalytics.trackSpotSelected(
            spotId = spotId,
            searchType = SearchType.TRANSIENT,
            screen = EventTracker.ScreenName.FAVORITE_SPOTS,
            sessionId = SessionTracker.sessionId,
            startTime = startTime,
            endTime = endTime,
            spot = spot,
            city = spot.facility?.physicalCity,
            isFromFavorites = true,
            price = if (openPrice) spot.hourlyRates[0].totalPrice else 0,
            facilityName = spot.facility?.getName(false),
            facilityId = spot.facility?.facilityId,
        )
        // Both events are already sent by this point, whichever branch runs.
        if (openPrice) {
            onSpotFound(spotId, searchId)
        } else {
            viewModel.view?.onBackPressed()
        }
    }
}
