package com.ixlelix.repository

import app.api.IxleLixApi2
import app.geo.GeoMath
import app.mapper.toCityEntity
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.model.CityEntity
import com.ixlelix.android.model.CityEntity_
import com.ixlelix.android.network.responses.CityDestinationResponse
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.model.dto.CityDestinationDTO
import io.objectbox.BoxStore
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CityRepository constructor(
	boxStore: BoxStore,
	private val api: IxleLixApi2,
	private val userPreferences: AppPreferences,
	private val dispatcher: CoroutineDispatcher
) {

	private val cityBox by lazy {
		boxStore.boxFor(CityEntity::class.java)
	}

	private fun CityDestinationResponse.mapToDto(): CityDestinationDTO =
		CityDestinationDTO(
			id,
			city,
			title,
			state,
			latitude,
			longitude
		)

	fun getAllCities() = cityBox.all

	fun findCityById(id: Long): CityEntity? {
		return cityBox.query {
			equal(CityEntity_.cityId, id)
		}.findFirst()
	}

	/**
	 * Matches ignoring case; findUnique throws if more than one city shares the slug.
	 */
	fun findCityBySlug(slug: String): CityEntity? {
		return cityBox.query {
			equal(CityEntity_.slug, slug, QueryBuilder.StringOrder.CASE_INSENSITIVE)
		}.findUnique()
	}

	fun fetchDestinations(
		city: String,
		destination: String
	) = api.getCityDestination(
		city,
		destination
	).map { it.mapToDto() }

	/**
	 * @return the slug for the nearest destination to the provided location
	 **/
	fun findNearestSlug(location: LatLng?, ignoreDistanceLimit: Boolean): String? {
		// A null location yields no slug rather than an error.
		if (location == null) return null
		var nearest = Double.MAX_VALUE
		var nearestCity: String? = null

		for (city in getAllCities()) {
			val distance = GeoMath.distanceMeters(
				city.location,
				location
			)
			// Strict comparison keeps the first city on ties; an empty box leaves the result null.
			if (distance < nearest) {
				nearestCity = city.slug
				nearest = distance
			}
		}

		// trigger this condition only if the distance limit must be enforced.
		if (!ignoreDistanceLimit && nearest > 16093.4) return null
		return nearestCity
	}

	private var refreshing: Boolean = false
	suspend fun refreshCities() {
		// Guards against overlapping refreshes; the flag is a plain field, so concurrent callers
		// on different threads may both pass.
		if (refreshing) return
		// check if last update was at least one day ago
		if (System.currentTimeMillis() - userPreferences.citiesSyncTimestamp >= TimeUnit.DAYS.toMillis(
				1
			)
		) {
			// Set before the network call; cleared when the refresh ends, even if getCities or
			// put throws.
			refreshing = true // mark as currently refreshing
			try {
				withContext(dispatcher) {
					val cities = api.getCities()
					cityBox.put(cities.map { city -> city.toCityEntity() })
					// The timestamp advances only after the cities are stored, so a failed fetch is
					// retried on the next call.
					userPreferences.citiesSyncTimestamp = System.currentTimeMillis()
				}
			} finally {
				refreshing = false
			}
		}
	}
}
