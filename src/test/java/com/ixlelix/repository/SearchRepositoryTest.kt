package com.ixlelix.repository

import app.network.interceptors.AuthHeaderInterceptor
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.compatibility.mapTransientFacilities
import com.ixlelix.model.search.common.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

/**
 * Hourly search near a place as the search screen runs it: SearchRepository.searchTransientSpots
 * against the backend stand-in's v2/search/transient, mapped to the spots the results list shows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {

    private lateinit var app: StubbedNetwork
    private lateinit var searchRepository: SearchRepository

    @Before
    fun setUp() {
        app = StubbedNetwork()
        val searchService = app.network.provideSearchService(
            app.gson, app.config, app.network.provideClientBuilder(app.config, app.tracker), app.login, app.flags,
            AuthHeaderInterceptor(UserEntity(), 1L)
        )
        searchRepository = SearchRepository(searchService, app.api, Dispatchers.Unconfined, app.network.provideCdnService(app.context, app.config))
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun transientSearchListsNearbyFacilitiesNearestFirstPricedForTheTimes() {
        // The search screen sends its times in UTC in this format.
        val format = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_SECONDS_TIMEZONE, TimeZone.getTimeZone("UTC"))
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) }
        val id = UUID.randomUUID().toString()

        // Harbor Street Garage's corner in Chicago, within 5 km: three garages, not Midway's lot;
        // the results screen reads them as spots (SearchViewModel's transient search results).
        val spots = runBlocking {
            searchRepository.searchTransientSpots(
                format.format(end.time), "41.8864", "-87.6186", "false", format.format(start.time), "5000",
                id, id, id, id, null, null, null, null, false, null, null, null
            ).mapTransientFacilities().first()
        }.spots

        assertEquals(listOf(101L, 102L, 103L), spots.map { it.id })
        assertEquals("Harbor Street Garage", spots.first().spotTitle)
        val distances = spots.map { it.distance }
        assertEquals(distances.sorted(), distances)
        spots.forEach { assertTrue(it.hourlyRates.first().price > 0) }
    }

    @Test
    fun aTimeZoneWrittenWithTheAppsGsonReadsBackAsTheSameZone() {
        val address = Address(
            "1 Harbor St", "Chicago", "IL", "60601", "US", 41.8864, -87.6186, TimeZone.getTimeZone("America/Chicago"), emptyList()
        )

        val readBack = app.gson.fromJson(app.gson.toJson(address), Address::class.java)

        assertEquals("America/Chicago", readBack.timeZone.id)
    }
}
