/*
 * Dagger module that builds app-wide service objects: the deep-link routing manager, the
 * navigation handler backed by DeepLinkManager, the remote config manager, the Play in-app update
 * manager and the silent push log manager. Every provider is marked @Singleton, so within a
 * component Dagger calls it once and hands the same instance to every injection site. Parameters
 * such as Gson, BoxStore and the repositories are resolved from other bindings in the graph before
 * a provider runs. BoxStore, for example, comes from DatabaseModule.provideBoxStore.
 */
package app.di2

import android.content.Context
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.core.EntryStore
import app.core.SilentPushLogManager
import app.deeplink.AppRoutingManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.ixlelix.android.util.DeepLinkManager
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.NavigationHandler
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.EventRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import io.branch.referral.Branch
import io.objectbox.BoxStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
open class AppModule {

    /**
     * Builds the routing manager from nine dependencies passed by position. The call puts
     * cityRepository ahead of airportRepository, the reverse of the parameter list, so any change
     * to either list must follow the order of the AppRoutingManager constructor.
     */
    @Singleton
    @Provides
    fun provideAppRoutingManager(
        context: Context,
        airportRepository: AirportRepository,
        cityRepository: CityRepository,
        userRepository: UserRepository,
        loginController: SessionManager,
        purchaseRepository: PurchaseRepository,
        eventRepository: EventRepository,
        destinationRepository: DestinationRepository,
        geocodeHelper: GeocodeHelper
    ): AppRoutingManager {
        return AppRoutingManager(
            context,
            cityRepository,
            airportRepository,
            userRepository,
            loginController,
            purchaseRepository,
            eventRepository,
            destinationRepository,
            geocodeHelper
        )
    }

    /**
     * Returns the abstract NavigationHandler, so callers depend only on it and DeepLinkManager
     * can be replaced by overriding this module.
     */
    @Singleton
    @Provides
    fun provideBranchHelper(
        context: Context,
        branch: Branch,
        loginController: SessionManager,
        ixleLixAnalytics: EventTracker,
        userRepository: UserRepository,
        experimentManager: ExperimentFlags
    ): NavigationHandler {
        return DeepLinkManager(
            context,
            branch,
            loginController,
            ixleLixAnalytics,
            userRepository,
            experimentManager
        )
    }

    /**
     * Open, like the two providers below it, so a subclass of this module can return a different
     * instance.
     */
    @Singleton
    @Provides
    open fun provideRemoteConfigManager(gson: Gson): FirebaseRemoteConfigManager {
        return FirebaseRemoteConfigManager(gson)
    }

    /**
     * Construction is delegated to AppUpdateManagerFactory; this method only forwards the context.
     */
    @Singleton
    @Provides
    open fun provideAppUpdateManager(context: Context): AppUpdateManager {
        return AppUpdateManagerFactory.create(context)
    }

    /**
     * Binds the SilentPushLogManager type to one shared EntryStore. ReservationWorkerFactory
     * receives that instance and passes it into every ReservationNotificationWorker it builds.
     */
    @Singleton
    @Provides
    open fun provideSilentPushLogManager(boxStore: BoxStore): SilentPushLogManager {
        return EntryStore()
    }
}
