package com.ixlelix.android

import android.location.Address
import androidx.lifecycle.ViewModelProvider
import app.actions.LocationQuery
import app.state.SearchState
import com.ixlelix.android.activity.IxleLixActivity
import android.view.inputmethod.EditorInfo
import com.ixlelix.android.fragment.LocationSearchFragment
import com.ixlelix.android.fragment.PowerBookingFragment
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.viewmodel.SearchBarViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.repository.UserRepository
import io.reactivex.rxjava3.subjects.PublishSubject
import mvi.Action2
import mvi.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        override fun selectSearchResult(userSearch: UserSearchEntity, searchLandingSelectionType: String?) { seen += userSearch }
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
        val search = openSearch()
        host = search.requireActivity() as IxleLixActivity
        factory = search.viewModelFactory
        users = search.userRepository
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
        // the search form's address row opens the location search screen; an address is typed and submitted with the keyboard's search key
        var form: PowerBookingFragment? = null
        await {
            form = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PowerBookingFragment>().firstOrNull()
            form?.view != null
        }
        form!!.getBinding.secondInput.performClick()
        var screen: LocationSearchFragment? = null
        await {
            screen = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<LocationSearchFragment>().firstOrNull()
            screen?.view != null
        }
        screen!!.getBinding.inputField.setText("500 Canal St, Chicago")
        screen!!.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { users.findLatestUserSearch()?.formattedAddress == "500 Canal St, Chicago, IL 60606, US" }
        // the results screen the location search returns to searches around the saved search, for the chosen times
        val shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        assertEquals("manually entered", shared.searchSource)
        shared.chooseThreeHoursTomorrow()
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
