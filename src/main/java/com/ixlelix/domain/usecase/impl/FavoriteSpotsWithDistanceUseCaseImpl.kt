/*
 * Turns the stream of favorite-spot states into list states for display. Errors and empty results
 * pass straight through as their own states, while a retrieved list is ordered and each item is
 * paired with the nearest saved place. Ordering puts favorites within 50 km of the given location
 * ahead of the rest, and sorts each group by the user's park counts when any count is above zero.
 * Each new favorites emission cancels the saved-places collection started for the previous one,
 * and every saved-places emission rebuilds the list, cut to the requested limit.
 */
package com.ixlelix.domain.usecase.impl

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.repository.UserRepository
import app.favorites.FavoriteSpotListItemModel
import app.favorites.FavoriteSpotModel
import app.favorites.FavoriteSpotsListState
import app.favorites.FavoriteSpotsState
import app.geo.GeoMath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.places.SavedPlaceModel
import usecase.FavoriteSpotsWithDistanceUseCase
import usecase.GetFavoriteSpotsUseCase
import usecase.GetSavedPlaceUseCase

class FavoriteSpotsWithDistanceUseCaseImpl(
    private val favoriteSpotsUseCase: GetFavoriteSpotsUseCase,
    private val userRepository: UserRepository,
    private val savedPlacesUseCase: GetSavedPlaceUseCase,
) : FavoriteSpotsWithDistanceUseCase {

    companion object {
        /**
         * Cutoff in meters (50 km) between the nearby and far ordering groups.
         */
        private const val MAX_NEARBY_DISTANCE_METERS: Double = 50_000.0
        /**
         * A saved place farther than this (1 km) from a favorite never labels it.
         */
        private const val MAX_FACILITY_LABEL_DISTANCE_METERS: Double = 1_000.0
    }

    override suspend fun observeFavoriteSpots(
        // The location from which distances to the favorites are computed.
        location: LatLng?,
        // Maximum number of favorites put into the retrieved list state.
        favoriteCountLimit: Int,
    ): Flow<FavoriteSpotsListState> {
        return favoriteSpotsUseCase.invoke()
            .catch { throwable ->
                emit(FavoriteSpotsState.FavoriteSpotsErrorModel(throwable.message))
            }
            .transformLatest { spotState ->
                when (spotState) {
                    is FavoriteSpotsState.FavoriteSpotsEmptyModel -> {
                        return@transformLatest emit(FavoriteSpotsListState.Empty)
                    }

                    is FavoriteSpotsState.FavoriteSpotsErrorModel -> {
                        return@transformLatest emit(FavoriteSpotsListState.Error(spotState.error))
                    }

                    is FavoriteSpotsState.FavoriteSpotsRetrievedModel -> {
                        val spots = spotState.favorites
                        val favoriteParkingLotIds = spots.map { it.parkingSpotId }
                        // Counts are keyed by facility id and looked up with each favorite's
                        // parkingSpotId during ordering.
                        val favoriteCounts = userRepository.getFacilityTimesParked()
                        val orderedFavorites = orderFavorites(spots, location, favoriteCounts)

                        savedPlacesUseCase.invoke()
                            .catch { emit(emptyList()) }
                            .let { savedPlaces ->
                                emitAll(
                                    savedPlaces
                                        .map { savedPlaces ->
                                            val listItems = orderedFavorites.map { favorite ->
                                                FavoriteSpotListItemModel(
                                                    favorite = favorite,
                                                    nearbySavedPlace = findNearestName(savedPlaces, favorite),
                                                )
                                            }.take(favoriteCountLimit)

                                            // showViewAll compares the full count, not the trimmed
                                            // one: with a limit of 3 and exactly 3 favorites it is
                                            // true even though all three are listed.
                                            FavoriteSpotsListState.Retrieved(
                                                items = listItems,
                                                showViewAll = orderedFavorites.size >= favoriteCountLimit,
                                                numOfFavorites = orderedFavorites.size,
                                            )
                                        }
                                )
                            }
                    }
                }
            }
    }

    /**
     * Null when the spot lacks either coordinate or no location was given; such spots fall into
     * the far group.
     */
    private fun FavoriteSpotModel.distanceMeters(fromLatLng: LatLng?): Double? {
        val lat = latitude ?: return null
        val lon = longitude ?: return null
        return fromLatLng?.let { location ->
            GeoMath.distanceMeters(location, LatLng(lat, lon))
        }
    }

    /**
     * Picks the closest saved place to the favorite, naming it by display name or by address when
     * the name is empty. For places at 400 m and 1,200 m the first one's name is returned; with
     * only the 1,200 m one, the result is null. Also null when the favorite has no coordinates.
     */
    private fun findNearestName(
        defaultFacilities: List<SavedPlaceModel>,
        favorite: FavoriteSpotModel
    ): String? {
        val lat = favorite.latitude
        val lon = favorite.longitude

        val favoriteLatLng = if (lat != null && lon != null) LatLng(lat, lon) else null
        val favoriteMarkerLatLng = favoriteLatLng ?: return null

        return defaultFacilities.map { facility ->
            val distanceMeters = GeoMath.distanceMeters(
                favoriteMarkerLatLng,
                LatLng(facility.latitude, facility.longitude)
            )
            val facilityName = facility.displayName.ifEmpty { facility.displayAddress }
            facilityName to distanceMeters
        }
            .sortedBy { it.second }
            .firstOrNull { it.second <= MAX_FACILITY_LABEL_DISTANCE_METERS }
            ?.first
    }

    private fun orderFavorites(
        favoriteSpotsResponse: List<FavoriteSpotModel>,
        location: LatLng?,
        timesParkedByFacilityId: Map<Long, Long>,
    ): List<FavoriteSpotModel> {
        val favoritesWithDistance = favoriteSpotsResponse.map { favorite ->
            favorite to favorite.distanceMeters(location)
        }

        // The nearby check is true or false, so groupBy gives at most two buckets; a missing
        // bucket becomes an empty list, and a null distance counts as far.
        val (nearby, far) = favoritesWithDistance.groupBy { (_, distanceMeters) ->
            distanceMeters != null && distanceMeters <= MAX_NEARBY_DISTANCE_METERS
        }.let { buckets ->
            (buckets[true] ?: emptyList()) to (buckets[false] ?: emptyList())
        }

        fun comparePopularity(
            left: Pair<FavoriteSpotModel, Double?>,
            right: Pair<FavoriteSpotModel, Double?>,
        ): Int {
            // A favorite with no recorded parks counts as zero.
            val leftCount = timesParkedByFacilityId[left.first.parkingSpotId] ?: 0L
            val rightCount = timesParkedByFacilityId[right.first.parkingSpotId] ?: 0L
            // Arguments are swapped to sort in descending order: counts 5 and 2 put the 5 first.
            return compareValues(rightCount, leftCount)
        }
        // sortedWith is stable, so favorites with equal counts keep their incoming order; distance
        // is never used to sort within a group.
        val hasFavoriteCounts = timesParkedByFacilityId.values.any { it > 0L }
        val nearbySorted = if (hasFavoriteCounts) {
            nearby.sortedWith { left, right ->
                comparePopularity(left, right)
            }
        } else {
            // Without any park counts the incoming order is kept.
            nearby
        }
        val farSorted = if (hasFavoriteCounts) {
            far.sortedWith { left, right ->
                comparePopularity(left, right)
            }
        } else {
            far
        }

        // Nearby favorites always come before far ones; the distances are dropped from the result.
        return (nearbySorted + farSorted).map { it.first }
    }
}
