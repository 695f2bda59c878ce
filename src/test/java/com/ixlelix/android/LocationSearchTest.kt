package com.ixlelix.android

import android.content.Intent
import android.location.Address
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.viewmodel.SearchBarViewModel
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.repository.LoginController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import searchlanding.SearchLandingListener
import stubs.backend.StubBackend

/**
 * Location search as the search screen's activity holds it: a suggestion chosen on the screen goes
 * through the view-model map's SearchBarViewModel (place details from the stand-in's geocoder by
 * place id, its venues from v1/destinations/google-places) and comes back as the search to start.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()
    private val seen = mutableListOf<Any>()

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

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aChosenSuggestionIsResolvedToItsPlaceByTheStandIn() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        backend.start(8089)
        (app.component.getRepository() as LoginController).signIn("demo@example.com", "password").blockingGet()
        val host = Robolectric.buildActivity(IxleLixActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search"))).setup().get()
        var search: SearchFragment? = null
        await {
            search = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SearchFragment>().firstOrNull()
            search != null
        }
        val location = ViewModelProvider(host, search!!.viewModelFactory)[SearchBarViewModel::class.java]
        location.attachView(screen)

        location.selectSuggestion(UserSearchEntity(googlePlaceId = "stub-place-101", title = "Harbor Street Garage"))
        await { seen.isNotEmpty() }
        val chosen = seen.single() as UserSearchEntity
        assertEquals("100 Harbor St, Chicago, IL 60601, US", chosen.formattedAddress)
        assertEquals(41.8864, chosen.location.latitude, 1e-6)
    }
}
