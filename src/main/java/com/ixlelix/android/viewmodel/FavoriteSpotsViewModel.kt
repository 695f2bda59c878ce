/*
 * Drives the favorite-spots screen by turning incoming actions into use-case flows and their
 * results into FavoritesState updates or one-off SpotDetailsEvent events. Initial starts observing
 * favorites, and each retrieved list is joined with the user's saved places so that every spot is
 * labelled with the nearest saved place within a distance limit. Removing a favorite sends an
 * event on success or an Error state on failure. Booking and viewing details share one
 * availability check, which logs two analytics events before it either navigates or reports the
 * spot as unavailable.
 */
package com.ixlelix.android.viewmodel

import app.actions.FacilityAction
import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.FavoriteListItem
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.AppPreferences
import app.checkout.event.SpotDetailsEvent
import app.favorites.FavoriteSpotModel
import app.favorites.FavoriteSpotsState
import app.geo.GeoMath
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.booking.util.logThrowable
import mvi.Action2
import app.places.SavedPlaceModel
import app.state.FavoritesState
import usecase.CheckFacilityAvailabilityUseCase
import usecase.FavoriteSpotByIdUseCase
import usecase.GetFavoriteSpotsUseCase
import usecase.GetSavedPlaceUseCase
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject

class FavoriteSpotsViewModel @Inject constructor(
    private val favoriteSpotsUseCase: GetFavoriteSpotsUseCase,
    private val savedPlaceUseCase: GetSavedPlaceUseCase,
    private val toggleFavoriteUseCase: FavoriteSpotByIdUseCase,
    private val facilityAvailabilityUseCase: CheckFacilityAvailabilityUseCase,
    private val ixleLixAnalytics: EventTracker,
    private val userPreferences: AppPreferences,
) : BaseMviViewModel() {

    // ─── Action dispatch ──────────────────────────────────────────────────────

    override fun interpret(action: Action2) {
        // BookNow and ViewDetails run the same availability check and differ only in the callback:
        // BookNow passes the generated action and search IDs on to checkout, while ViewDetails
        // ignores them. Any action not matched here has no effect.
        when (action) {
            is FacilityAction.Initial       -> observeFavoriteSpots()
            is FacilityAction.RemoveFavorite -> removeFavorite(action.facilityId)
            is FacilityAction.BookNow       -> runSearchFlow(action.facilityId, action.start, action.end) { actionId, searchId ->
                sendEvent(SpotDetailsEvent.NavigateToCheckoutWithSearch(action.facilityId, action.start, action.end, searchId, actionId))
            }
            is FacilityAction.ViewDetails   -> runSearchFlow(action.facilityId, action.start, action.end) { _, _ ->
                sendEvent(SpotDetailsEvent.NavigateToSpotDetails(action.facilityId, action.start, action.end))
            }
        }
    }

    // ─── Private helpers ──────────────────────────────────────────────────────

    private fun observeFavoriteSpots() {
        viewModelScope.launch {
            // Loading is sent when collection starts, before the first emission, and each later
            // emission replaces the state.
            favoriteSpotsUseCase()
                .onStart { sendState(FavoritesState.Loading) }
                .collect { favoriteSpotsState ->
                    when (favoriteSpotsState) {
                        is FavoriteSpotsState.FavoriteSpotsErrorModel ->
                            sendState(FavoritesState.Error(favoriteSpotsState.error.orEmpty()))

                        // This branch has no is check because the empty model is a single object.
                        FavoriteSpotsState.FavoriteSpotsEmptyModel ->
                            sendState(FavoritesState.Empty)

                        is FavoriteSpotsState.FavoriteSpotsRetrievedModel ->
                            collectFavoriteItems(favoriteSpotsState.favorites)
                    }
                }
        }
    }

    /**
     * This suspends inside the outer collect, so a later favorites emission is handled only after
     * this saved-places flow completes.
     */
    private suspend fun collectFavoriteItems(favorites: List<FavoriteSpotModel>) {
        // A failing saved-places source becomes an empty list, so favorites still show, just
        // without a nearby-place label.
        savedPlaceUseCase()
            .catch { emit(emptyList()) }
            .collect { savedPlaces ->
                val items = favorites.map { favorite ->
                    val imageUrl = favorite.images.firstOrNull()
                    FavoriteListItem(
                        facilityId = favorite.id,
                        spotName = favorite.title,
                        nearbySavedPlace = findNearestSpotName(savedPlaces, favorite),
                        thumbnailImage = imageUrl?.let {
                            // Only the first image is used, and a favorite with no images gets a
                            // null thumbnail.
                            it.placeImageSource(userPreferences.cloudinaryQuality)
                        },
                    )
                }
                // Success is sent again on every saved-places emission, so labels rebuild whenever
                // saved places change.
                sendState(FavoritesState.Success(items))
            }
    }

    private fun removeFavorite(facilityId: Long) {
        viewModelScope.launch {
            toggleFavoriteUseCase(facilityId)
                .catch { throwable ->
                    logThrowable(throwable)
                    // The message may be null, and Error takes it as it is.
                    sendState(FavoritesState.Error(throwable.message))
                }
                .collect {
                    // An event is sent for each emission of the toggle flow.
                    sendEvent(SpotDetailsEvent.FavoriteRemoved)
                }
        }
    }

    private fun runSearchFlow(
        facilityId: Long,
        start: Calendar,
        end: Calendar,
        onSpotFound: (String, String) -> Unit,
    ) {
        viewModelScope.launch {
            // Both IDs are new on every call and go to both the analytics event and the callback,
            // which ties any navigation to the logged search.
            val actionId = UUID.randomUUID().toString()
            val searchId = UUID.randomUUID().toString()

            facilityAvailabilityUseCase(facilityId, start, end)
                .onStart { sendState(FavoritesState.Loading) }
                .catch { throwable ->
                    logThrowable(throwable)
                    sendEvent(SpotDetailsEvent.SpotNotAvailable)
                }
                .collect { facility ->
                    val hasRate = facility.hourlyRates.isNotEmpty() && facility.available

                    // This may be null, in which case the city is logged as null.
                    val spotlightFacility = facility.facility

                    // Both analytics events are logged for every result, including spots that turn
                    // out to be unavailable.
                    ixleLixAnalytics.trackSearchResultsLoaded(
                        SearchAction.FAVORITE_SPOTS,
                        actionId,
                        availabilityCheck = true,
                        city = spotlightFacility?.physicalCity,
                        filters = null,
                        currentLocation = facility.location,
                        upperLeft = null,
                        lowerRight = null,
                        searchId = searchId,
                        searchType = SearchType.TRANSIENT,
                        spots = listOf(facility),
                        query = "favorite spots",
                        startDate = start.time,
                        end = end.time,
                        hasSortBy = false,
                        hasTotalPrice = false,
                    )

                    ixleLixAnalytics.trackViewedSpotDetails(
                        facility,
                        SearchType.TRANSIENT,
                        EventTracker.ScreenName.FAVORITE_SPOTS.label,
                        false,
                    )

                    // hasRate needs the available flag and at least one hourly rate, so an
                    // available spot with no rates still sends SpotNotAvailable.
                    if (hasRate) {
                        onSpotFound(actionId, searchId)
                    } else {
                        sendEvent(SpotDetailsEvent.SpotNotAvailable)
                    }
                }
        }
    }

    /**
     * Returns the name of the closest saved place within MAX_DISTANCE, or null. For example,
     * places at 1500 and 800 sort to 800 then 1500, giving the 800 one. If the nearest is 1200,
     * nothing qualifies, because every later place is farther.
     */
    private fun findNearestSpotName(
        savedPlaces: List<SavedPlaceModel>,
        favorite: FavoriteSpotModel,
    ): String? {
        val favoriteLocation = if (favorite.latitude != null && favorite.longitude != null) {
            LatLng(favorite.latitude, favorite.longitude)
        } else {
            null
        }

        if (favoriteLocation != null) {
            val savedPlacesWithDistance = savedPlaces.map {
                val currentLocation = LatLng(it.latitude, it.longitude)
                val distance = GeoMath.distanceMeters(favoriteLocation, currentLocation)
                // An empty display name falls back to the address.
                val name = it.displayName.ifEmpty { it.displayAddress }
                Pair(name, distance)
            }
            return savedPlacesWithDistance
                .sortedWith(DistanceComparator())
                .firstOrNull { it.second <= MAX_DISTANCE }
                ?.first
        }

        return null
    }

    private companion object {
        /**
         * Measured in metres, the unit GeoMath.distanceMeters returns.
         */
        private const val MAX_DISTANCE = 1_000.0
    }

    /**
     * Orders pairs by distance alone, and sortedWith is stable, so places at equal distances keep
     * their saved-place order.
     */
    private class DistanceComparator : Comparator<Pair<CharSequence, Double>> {
        override fun compare(a: Pair<CharSequence, Double>, b: Pair<CharSequence, Double>): Int {
            return a.second.compareTo(b.second)
        }
    }
}
