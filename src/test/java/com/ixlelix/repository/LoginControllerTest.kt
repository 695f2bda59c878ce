package com.ixlelix.repository

import android.content.Context
import app.analytics.ExperimentFlags
import app.analytics.RecordingEventTracker
import app.analytics2.MParticleIdentityClient
import app.auth.LoginAuthenticator
import app.config.AppConfig
import app.di.providers.AuthConfigModule
import app.experiments.ExperimentClient
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.model.MyObjectBox
import com.ixlelix.android.network.di.NetworkModule
import com.ixlelix.android.utility.AppPreferences
import io.objectbox.BoxStore
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/**
 * E-mail and password sign-in as the login screens run it: LoginController.signIn against the
 * backend stand-in's oauth2/access_token and users/me, the session kept on the app's system
 * account and the user stored by UserRepository.
 */
@RunWith(RobolectricTestRunner::class)
class LoginControllerTest {

    private lateinit var backend: StubBackend
    private lateinit var boxStore: BoxStore
    private lateinit var userRepository: UserRepository
    private lateinit var loginController: LoginController

    @Before
    fun setUp() {
        backend = StubBackend()
        val url = backend.start(0)
        val context: Context = RuntimeEnvironment.getApplication()
        // On a device FirebaseInitProvider (in the manifest) starts Firebase before the app runs;
        // Robolectric creates manifest providers only on first use, so the test creates it here.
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
        val secureApi = network.provideSecureService(
            config, dagger.Lazy<LoginAuthenticator> { loginController }, network.provideClientBuilder(config, tracker), gson, flags
        )
        val authModule = AuthConfigModule()
        userRepository = UserRepository(
            api, secureApi, gson, Schedulers.trampoline(), tracker, preferences, boxStore, Dispatchers.Unconfined, flags
        )
        loginController = LoginController(
            context,
            tracker,
            userRepository,
            authModule.createGoogleApiClient(context),
            secureApi,
            preferences,
            authModule.createAuth0ApiClient(authModule.provideAuthConfig(context, config)),
            config,
            MParticleIdentityClient(config, preferences),
        )
    }

    @After
    fun tearDown() {
        backend.stop()
        boxStore.close()
    }

    @Test
    fun signInStoresTheSessionOnTheAccountAndTheUser() {
        val user = loginController.signIn("demo@example.com", "password").blockingGet()

        assertEquals("demo@example.com", user.emailAddress)
        assertTrue(loginController.isLoggedIn())
        assertEquals("demo@example.com", loginController.currentAccount()?.name)
        val network = loginController.currentAuthNetwork()!!
        assertEquals(0, network.networkType)
        assertTrue(network.accessToken.isNotEmpty())
        assertEquals(user.userId, userRepository.getCurrentUser().userId)
        assertFalse(userRepository.getCurrentUser().isGuest)
    }

    @Test
    fun wrongPasswordIsRefusedAndSignsNobodyIn() {
        loginController.signIn("demo@example.com", "not-the-password").test()
            .await()
            .assertError(LoginController.LoginRefusedException::class.java)

        assertFalse(loginController.isLoggedIn())
        assertTrue(userRepository.getCurrentUser().isGuest)
    }
}
