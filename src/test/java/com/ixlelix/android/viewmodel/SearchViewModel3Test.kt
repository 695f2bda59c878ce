/*
 * Builds SearchViewModel3 from real repositories over StubbedNetwork, all on
 * Dispatchers.Unconfined. It attaches the view model to a shared SpotSearchViewModel that holds
 * the start and end times, and records each emitted state in `states`. Each test sets the times on
 * the shared model, feeds queries to interpret, then polls the recorded states with awaitState
 * while idling the main looper. tearDown stops the backend and closes the BoxStore through
 * StubbedNetwork.close.
 */
package com.ixlelix.android.viewmodel

import android.os.Looper
import app.actions.LocationQuery
import app.network.interceptors.AuthHeaderInterceptor
import app.state.SearchState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.StubbedNetwork
import com.ixlelix.repository.VehicleRepository
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The search as its screens run it: the shared search view model holds the place's times,
 * SearchViewModel3 answers a LocationQuery with v2/search/transient's facilities from the
 * backend stand-in, nearest first and priced for those times.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModel3Test {

    /**
     * Holds the StubbedNetwork (backend, context, stores and network helpers), rebuilt in setUp
     * for each test.
     */
    private lateinit var app: StubbedNetwork
    private lateinit var search: SearchViewModel3
    /**
     * The tests set the times here, not on SearchViewModel3, which is attached to it in setUp.
     */
    private val shared = SpotSearchViewModel()
    /**
     * Each emitted state in order; filled by the subscription made in setUp and read by awaitState
     * and the panning test's final check.
     */
    private val states = mutableListOf<Any>()

    @Before
    fun setUp() {
        app = StubbedNetwork()
        val network = app.network
        val searchService = network.provideSearchService(
            app.gson, app.config, network.provideClientBuilder(app.config, app.tracker), app.login, app.flags,
            AuthHeaderInterceptor(UserEntity(), 1L)
        )
        val secureApi = network.provideSecureService(app.config, app.login, network.provideClientBuilder(app.config, app.tracker), app.gson, app.flags)
        val preferences = AppPreferences(app.context)
        // Every repository runs on Dispatchers.Unconfined, so coroutine work starts on the calling
        // thread rather than on a pool.
        search = SearchViewModel3(
            SearchRepository(searchService, app.api, Dispatchers.Unconfined, network.provideCdnService(app.context, app.config)),
            CreditCardRepository(app.context, secureApi, app.loginController, app.userRepository, app.tracker, app.flags, Dispatchers.Unconfined, app.boxStore),
            app.tracker,
            app.userRepository,
            CityRepository(app.boxStore, app.api, preferences, Dispatchers.Unconfined),
            app.flags,
            VehicleRepository(app.api, secureApi, app.userRepository, app.loginController, Dispatchers.Unconfined, app.boxStore),
            preferences
        )
        // Attached and subscribed before any query, so no state is missed and the search sees the
        // times each test sets.
        search.attach(shared)
        search.states.subscribe { states += it }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun aPlaceWithTimesListsNearbyFacilitiesNearestFirstPricedForTheTimes() {
        // A window a day ahead lasting three hours; the end is built on a clone so adding hours
        // leaves start unchanged.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        shared.setStartDateTime(start)
        shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })

        search.interpret(LocationQuery(LatLng(41.8864, -87.6186)))

        val results = awaitState<SearchState.ResultsSearchState>()
        // This order holds only when results come nearest first; the next check also requires the
        // distances to be ascending.
        assertEquals(listOf(101L, 102L, 103L), results.spots.map { it.spot.id })
        val distances = results.spots.map { it.distance }
        assertEquals(distances.sorted(), distances)
        results.spots.forEach { assertTrue(it.spot.hourlyRates.first().price > 0) }
        assertTrue(results.isComplete)
    }

    @Test
    fun panningAwayAndBackQuicklyListsOnlyTheFacilitiesOfWhereTheMapStops() {
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        shared.setStartDateTime(start)
        shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })
        val downtown = LatLngBounds(LatLng(41.87, -87.64), LatLng(41.90, -87.60))
        val farSouthWest = LatLngBounds(LatLng(41.70, -87.90), LatLng(41.72, -87.88))

        // Two bounds changes are sent back to back without idling, so the first search can still
        // be in flight when the second is interpreted.
        search.interpret(BoundsChange(farSouthWest, downtown))
        search.interpret(BoundsChange(downtown, farSouthWest))

        // The first results that actually hold spots are the ones for where the map stopped.
        val results = awaitState<SearchState.ResultsSearchState>(where = { it.spots.isNotEmpty() })
        // About a second more of idling gives any late answer from the superseded search time to
        // arrive and be recorded.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Exactly one results state may have been emitted, and it must be the awaited one; an
        // extra emission from the earlier bounds fails this.
        assertEquals(listOf(results.spots), states.filterIsInstance<SearchState.ResultsSearchState>().map { it.spots })
    }

    /**
     * Up to 100 rounds 50 ms apart (about 5 s of real time); reified so filterIsInstance can test
     * each recorded state against T.
     */
    private inline fun <reified T> awaitState(where: (T) -> Boolean = { true }): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            states.filterIsInstance<T>().firstOrNull(where)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no ${T::class.simpleName} in $states")
    }
}
