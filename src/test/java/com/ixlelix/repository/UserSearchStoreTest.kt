/*
 * Builds a UserRepository by hand on DatabaseModule's BoxStore, with a trampoline scheduler and
 * the Unconfined dispatcher so work runs on the calling thread. It saves four searches and checks
 * what searchUserSearches and findLatestUserSearch return. No backend is started, and the
 * LoginAuthenticator given to the secure service fails the test if anything asks for it.
 */
package com.ixlelix.repository

import android.content.Context
import app.analytics.ExperimentFlags
import app.analytics.RecordingEventTracker
import app.auth.LoginAuthenticator
import app.config.AppConfig
import app.di2.DatabaseModule
import app.experiments.ExperimentClient
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.network.di.NetworkModule
import com.ixlelix.android.utility.AppPreferences
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Recent searches as the search screen keeps them: UserRepository over the app's BoxStore from
 * DatabaseModule stores each search and reads back the autocomplete ones for an area, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class UserSearchStoreTest {

    @Test
    fun savedSearchesComeBackForTheirAreaNewestFirst() {
        val context: Context = RuntimeEnvironment.getApplication()
        val config = AppConfig(context)
        val boxStore = DatabaseModule().provideBoxStore(context)
        val tracker = RecordingEventTracker(context, config)
        val preferences = AppPreferences(context)
        val flags = ExperimentFlags(context, ExperimentClient(), tracker, preferences)
        val network = NetworkModule()
        val gson = network.provideGson()
        val api = network.provideUserService(config, network.provideClientBuilder(config, tracker), gson)
        val secureApi = network.provideSecureService(
            config, dagger.Lazy<LoginAuthenticator> { error("no sign-in here") }, network.provideClientBuilder(config, tracker), gson, flags
        )
        val repository = UserRepository(api, secureApi, gson, Schedulers.trampoline(), tracker, preferences, boxStore, Dispatchers.Unconfined, flags)

        repository.saveUserSearch(UserSearchEntity(title = "Office", formattedAddress = "1 Main St, Springfield", location = LatLng(41.5, -87.25)))
        // Pauses between saves keep them apart in time, so the newest-first order the test checks
        // cannot tie.
        Thread.sleep(5)
        // Matches "main st" but is saved with includeInAutocomplete = false, so the area search
        // must leave it out.
        repository.saveUserSearch(UserSearchEntity(title = "Hidden", formattedAddress = "2 Main St, Springfield", includeInAutocomplete = false))
        Thread.sleep(5)
        // Its address has no "main st", so it is left out of the area search.
        repository.saveUserSearch(UserSearchEntity(title = "Stadium", formattedAddress = "9 Lake Rd, Shelbyville"))
        Thread.sleep(5)
        // The upper-case "MAIN ST" must still match the lower-case query, so matching ignores
        // case.
        repository.saveUserSearch(UserSearchEntity(title = "Home", formattedAddress = "5 MAIN ST, Springfield", googlePlaceId = "place-5"))

        val found = repository.searchUserSearches("main st")

        // Home, saved last, comes before Office; neither Hidden nor Stadium appears.
        assertEquals(listOf("Home", "Office"), found.map { it.title })
        assertEquals("place-5", found[0].googlePlaceId)
        // Office was saved without a place id and reads back as the text "null", not as a null
        // value.
        assertEquals("null", found[1].googlePlaceId)
        assertEquals(LatLng(41.5, -87.25), found[1].location)
        // Office was saved without a saved place, so its relation has no target.
        assertNull(found[1].savedPlace.target)
        // A null query returns three of the four saved searches.
        assertEquals(3, repository.searchUserSearches(null).size)
        assertEquals("Home", repository.findLatestUserSearch()?.title)
    }
}
