package com.ixlelix.android

import android.content.Intent
import android.location.Address
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.actions.LocationQuery
import app.state.SearchState
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.viewmodel.SearchBarViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.repository.UserRepository
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Calendar
import mvi.Action2
import mvi.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import searchlanding.SearchLandingListener
import stubs.backend.StubBackend
import stubs.geocoder.DeviceGeocoder
import ui.UiState

/**
 * Location search as the search screen's activity holds it: a suggestion chosen on the screen goes
 * through the view-model map's SearchBarViewModel (place details from the stand-in's geocoder by
 * place id, its venues from v1/destinations/google-places) and comes back as the search to start;
 * a typed address is geocoded by the stand-in (geocodeByAddress) and the results search around it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class LocationSearchTest {

    private val backend = StubBackend()
    private val seen = mutableListOf<Any>()
    private lateinit var factory: ViewModelProvider.Factory
    private lateinit var users: UserRepository

    /** Stands for the location search screen: what the view model shows it. */
    private val screen = object : SearchLandingListener {
        override fun selectSearchResult(userSearch: UserSearchEntity, searchLandingSelectionType: String?) {
            // as LocationSearchFragment.selectSearchResult: the chosen search is saved, the one the results search around
            users.saveUserSearch(userSearch)
            seen += userSearch
        }
        override fun showSearchChoices(searches: List<UserSearchEntity>) { seen.add(searches) }
        override fun onLocationUnavailable() { seen += "unavailable" }
        override fun onCountryUnsupported(countryName: String?) {}
        override fun onAirportConfirmRequested() {}
        override fun onAddressPicked(input: String, address: Address) {}
        override fun onEventSelected(event: EventDTO, destination: DestinationDTO) {}
        override fun onAddFavoriteRequested() {}
        override fun openSearchSettings() {}
    }

    /** Stands for the results screen: the states it is shown. */
    private val results = object : EventHandler {
        override val events = PublishSubject.create<Action2>()
        override fun onStateChanged(state: UiState) { seen += state }
    }

    private lateinit var host: IxleLixActivity
    private lateinit var location: SearchBarViewModel

    @Before
    fun setUp() {
        startStandIn(backend)
        host = Robolectric.buildActivity(IxleLixActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search"))).setup().get()
        var search: SearchFragment? = null
        await {
            search = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SearchFragment>().firstOrNull()
            search != null
        }
        factory = search!!.viewModelFactory
        users = search!!.userRepository
        location = ViewModelProvider(host, factory)[SearchBarViewModel::class.java]
        location.attachView(screen)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aChosenSuggestionIsResolvedToItsPlaceByTheStandIn() {
        location.selectSuggestion(UserSearchEntity(googlePlaceId = "stub-place-101", title = "Harbor Street Garage"))
        await { seen.isNotEmpty() }
        val chosen = seen.single() as UserSearchEntity
        assertEquals("100 Harbor St, Chicago, IL 60601, US", chosen.formattedAddress)
        assertEquals(41.8864, chosen.location.latitude, 1e-6)
    }

    @Test
    fun aTypedAddressListsTheFacilitiesNearItNearestFirstPricedForTheChosenTimes() {
        location.searchPlaces("500 Canal St, Chicago")
        await { seen.isNotEmpty() }
        // the results screen the location search returns to searches around the saved search, for the chosen times
        val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        shared.setStartDateTime(start)
        shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })
        ViewModelProvider(host, factory)[SpotSearchViewModel2::class.java].apply {
            setSharedSearchViewModel(shared)
            attachView(results)
        }
        results.events.onNext(LocationQuery())
        await { seen.any { it is SearchState.ResultsSearchState } }
        val spots = seen.filterIsInstance<SearchState.ResultsSearchState>().first().spots.map { it.spot }
        assertEquals(listOf(103L, 102L, 101L), spots.map { it.id })
        assertEquals(listOf(2400, 1200, 1800), spots.map { it.lowestPrice })
    }

    @Test
    fun anAddressTheGeocoderDoesNotKnowShowsTheSearchError() {
        location.searchPlaces("1 Nowhere Lane")
        await { seen.isNotEmpty() }
        assertEquals(listOf("unavailable"), seen)
    }
}
