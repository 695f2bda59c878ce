/*
 * Assembles the app's network, storage and sign-in objects for repository tests in the order they
 * depend on each other. The backend starts first so its URL can go into AppConfig; then come the
 * tracker, the experiment flags, the user and secure services, UserRepository and finally
 * LoginController. The secure service needs a LoginAuthenticator before LoginController exists, so
 * `login` is a dagger.Lazy that reaches loginController only when get() is called. Tests build one
 * instance each and call close afterwards.
 */
package com.ixlelix.repository

import android.content.Context
import app.analytics.ExperimentFlags
import app.analytics.RecordingEventTracker
import app.analytics2.MParticleIdentityClient
import app.api.IxleLixApi2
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/**
 * Test helper: the app's network layer, user store and sign-in built as its modules build them,
 * pointed at a backend stand-in started on a free port. [close] stops both.
 */
class StubbedNetwork {
    val backend = StubBackend()
    val context: Context = RuntimeEnvironment.getApplication()
    val config: AppConfig
    val boxStore: BoxStore = MyObjectBox.builder().androidContext(context).build()
    val tracker: RecordingEventTracker
    val flags: ExperimentFlags
    val network = NetworkModule()
    val gson = network.provideGson()
    val api: IxleLixApi2
    val userRepository: UserRepository
    val loginController: LoginController
    /**
     * Reads loginController only on get(), by which time init has assigned it; this lets the
     * secure service below take it before LoginController is built.
     */
    val login = dagger.Lazy<LoginAuthenticator> { loginController }

    init {
        // Port 0 lets the backend pick a free port; the returned URL becomes both base URLs below.
        val url = backend.start(0)
        // On a device FirebaseInitProvider (in the manifest) starts Firebase before the app runs;
        // Robolectric creates manifest providers only on first use, so it is created here.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        config = AppConfig(context).apply {
            webBaseUrl = url
            apiBaseUrl = url
        }
        tracker = RecordingEventTracker(context, config)
        val preferences = AppPreferences(context)
        flags = ExperimentFlags(context, ExperimentClient(), tracker, preferences)
        // The user service and the secure service each get their own client builder over the same
        // config and tracker.
        api = network.provideUserService(config, network.provideClientBuilder(config, tracker), gson)
        val secureApi = network.provideSecureService(config, login, network.provideClientBuilder(config, tracker), gson, flags)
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

    /**
     * Stops the backend, then closes the BoxStore opened when this instance was built.
     */
    fun close() {
        backend.stop()
        boxStore.close()
    }
}
