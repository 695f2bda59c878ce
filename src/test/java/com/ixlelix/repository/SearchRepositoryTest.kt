package com.ixlelix.repository

import android.content.Context
import app.analytics.ExperimentFlags
import app.analytics.RecordingEventTracker
import app.analytics2.MParticleIdentityClient
import app.auth.LoginAuthenticator
import app.config.AppConfig
import app.di.providers.AuthConfigModule
import app.experiments.ExperimentClient
import app.network.interceptors.AuthHeaderInterceptor
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.model.MyObjectBox
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.network.di.NetworkModule
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.compatibility.mapTransientFacilities
import io.objectbox.BoxStore
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

/**
 * Hourly search near a place as the search screen runs it: SearchRepository.searchTransientSpots
 * against the backend stand-in's v2/search/transient, mapped to the spots the results list shows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {

    private lateinit var backend: StubBackend
    private lateinit var boxStore: BoxStore
    private lateinit var searchRepository: SearchRepository

    @Before
    fun setUp() {
        backend = StubBackend()
        val url = backend.start(0)
        val context: Context = RuntimeEnvironment.getApplication()
        // FirebaseInitProvider (in the manifest) starts Firebase, which NetworkModule's Crashlytics sink needs.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        val config = AppConfig(context).apply {
            webBaseUrl = url
            apiBaseUrl = url
        }
        boxStore = MyObjectBox.builder().androidContext(context).build()
        val tracker = RecordingEventTracker(context, config)
        val preferences = AppPreferences(context)
        val flags = ExperimentFlags(context, ExperimentClient(), tracker, preferences)
        val network = NetworkModule()
        val gson = network.provideGson()
        val api = network.provideUserService(config, network.provideClientBuilder(config, tracker), gson)
        lateinit var loginController: LoginController
        val login = dagger.Lazy<LoginAuthenticator> { loginController }
        val secureApi = network.provideSecureService(config, login, network.provideClientBuilder(config, tracker), gson, flags)
        val authModule = AuthConfigModule()
        val userRepository = UserRepository(
            api, secureApi, gson, Schedulers.trampoline(), tracker, preferences, boxStore, Dispatchers.Unconfined, flags
        )
        loginController = LoginController(
            context, tracker, userRepository, authModule.createGoogleApiClient(context), secureApi, preferences,
            authModule.createAuth0ApiClient(authModule.provideAuthConfig(context, config)), config,
            MParticleIdentityClient(config, preferences),
        )
        val searchService = network.provideSearchService(
            gson, config, network.provideClientBuilder(config, tracker), login, flags, AuthHeaderInterceptor(UserEntity(), 1L)
        )
        searchRepository = SearchRepository(searchService, api, Dispatchers.Unconfined, network.provideCdnService(context, config))
    }

    @After
    fun tearDown() {
        backend.stop()
        boxStore.close()
    }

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
}
