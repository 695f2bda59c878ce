/*
 * Wires the app's data layer for Dagger. Each repository is assembled from one or both API
 * interfaces (IxleLixApi, IxleLixApi2), local storage (BoxStore, AppPreferences) and a threading
 * primitive. Most providers are @Singleton, so repositories that depend on each other share one
 * instance per component. For example, the same CreditCardRepository reaches payment, auto-refill
 * and reservation code. The dispatcher, scheduler, current-user and login-interface bindings are
 * unscoped and run again on each injection. LoginController is exposed under three types, so
 * authentication and session code reach the same object.
 */
package app.di.providers

import android.content.Context
import app.api.SmsPermissionService
import app.api.IxleLixApi
import app.api.IxleLixApi2
import app.api.GeocodeService
import app.api.SearchService
import app.api.UploadService
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.analytics2.MParticleIdentity
import app.auth.LoginAuthenticator
import app.config.AppConfig
import app.repository.upload.ImageUploadRepository
import app.repository.upload.SmsPermissionRepository
import com.google.gson.Gson
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.AutoRefillRepository
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.ConfigurationRepository
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.EventRepository
import com.ixlelix.repository.FavoriteSpotRepositoryImpl
import com.ixlelix.repository.FeedbackRepository
import com.ixlelix.repository.FileUploadService
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.PaymentMethodRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.ReviewRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.RemoteService
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineDispatcher
import io.reactivex.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module for providing repositories and related components
 */
@Module
open class RepositoryModule {

    /**
     * Only this repository and UserRepository take the RxJava Scheduler. The others receive a
     * CoroutineDispatcher instead.
     */
    @Singleton
    @Provides
    fun provideAirportRepository(
        ixleLixService: IxleLixApi2,
        ioScheduler: Scheduler
    ) = AirportRepository(ixleLixService, ioScheduler)


    /**
     * Promo codes, reviews and purchases go through IxleLixApi. Airport, event, feedback and
     * destination lookups use IxleLixApi2.
     */
    @Singleton
    @Provides
    fun providePromoCodeRepository(
        secureIxleLixService: IxleLixApi
    ) = PromoCodeRepository(secureIxleLixService)

    /**
     * City data draws on BoxStore storage, IxleLixApi2 and AppPreferences, and receives the shared
     * Dispatchers.IO.
     */
    @Singleton
    @Provides
    open fun provideCityRepository(
        boxStore: BoxStore,
        ixleLixService: IxleLixApi2,
        userPreferences: AppPreferences,
        dispatcher: CoroutineDispatcher
    ) = CityRepository(boxStore, ixleLixService, userPreferences, dispatcher)


    @Singleton
    @Provides
    fun provideConfigurationRepository(
        ixleLixService: IxleLixApi2,
        userPreferences: AppPreferences,
        dispatcher: CoroutineDispatcher
    ) = ConfigurationRepository(ixleLixService, userPreferences, dispatcher)


    /**
     * Dagger matches parameters by type, so their order here is free. The constructor call,
     * however, must follow CreditCardRepository's own argument order, which differs from the list
     * above. This repository depends on LoginController and UserRepository, so neither may depend
     * back on it without a cycle that Dagger rejects.
     */
    @Singleton
    @Provides
    open fun provideCreditCardRepository(
        context: Context,
        environment: AppConfig,
        clientBuilder: okhttp3.OkHttpClient.Builder,
        loginController: LoginController,
        userRepository: UserRepository,
        ixleLixAnalytics: EventTracker,
        experimentManager: ExperimentFlags,
        coroutineDispatcher: CoroutineDispatcher,
        boxStore: BoxStore,
        secureIxleLixService: IxleLixApi
    ) = CreditCardRepository(
        context,
            secureIxleLixService,
        loginController,
        userRepository,
        ixleLixAnalytics,
        experimentManager,
        coroutineDispatcher,
        boxStore
    )

    /**
     * Wraps the card repository in a PaymentMethodRepository.
     */
    @Singleton
    @Provides
    open fun providePaymentMethodRepository(
        creditCardRepository: CreditCardRepository
    ) = PaymentMethodRepository(creditCardRepository)

    @Singleton
    @Provides
    fun provideDestinationRepository(
        ixleLixService: IxleLixApi2,
    ) = DestinationRepository(ixleLixService)


    @Singleton
    @Provides
    fun provideEventRepository(
        ixleLixService: IxleLixApi2
    ) = EventRepository(ixleLixService)


    /**
     * Gets IxleLixApi2 and the IO dispatcher but no local store.
     */
    @Singleton
    @Provides
    open fun provideParkingRepository(
        ixleLixService: IxleLixApi2,
        coroutineDispatcher: CoroutineDispatcher
    ) = ParkingRepository(ixleLixService, coroutineDispatcher)


    /**
     * The implementation is bound only under ReservationFlowSource. A request for
     * FavoriteSpotRepositoryImpl itself is not served by this method.
     */
    @Singleton
    @Provides
    fun provideReservationFlowSource(
        secureIxleLixService: IxleLixApi,
        boxStore: BoxStore,
        coroutineDispatcher: CoroutineDispatcher
    ): ReservationFlowSource = FavoriteSpotRepositoryImpl(secureIxleLixService, boxStore, coroutineDispatcher)

    @Singleton
    @Provides
    fun provideFeedbackRepository(
        ixleLixService: IxleLixApi2
    ) = FeedbackRepository(ixleLixService)

    /**
     * ImageUploadRepository is exposed under the FileUploadService interface. It receives the
     * UploadService together with IxleLixApi2 and Context.
     */
    @Singleton
    @Provides
    fun provideFileUploadService(
        context: Context,
        ixleLixService: IxleLixApi2,
        amazonWebService: UploadService
    ): FileUploadService = ImageUploadRepository(context, ixleLixService, amazonWebService)

    /**
     * Relies on the GoogleApiClient and AuthenticationAPIClient singletons that BaseAuthModule
     * declares. The constructor order is Context, tracker, UserRepository, Google client,
     * IxleLixApi, preferences, Auth0 client, AppConfig, MParticleIdentity, which differs from the
     * parameter list.
     */
    @Singleton
    @Provides
    open fun provideLoginController(
        context: Context,
        ixleLixAnalytics: EventTracker,
        userRepository: UserRepository,
        googleApiClient: com.google.android.gms.common.api.GoogleApiClient,
        userPreferences: AppPreferences,
        auth0ApiClient: com.auth0.android.authentication.AuthenticationAPIClient,
        environment: AppConfig,
        secureIxleLixService: IxleLixApi,
        adManager: MParticleIdentity
    ) = LoginController(context, ixleLixAnalytics, userRepository, googleApiClient,secureIxleLixService,userPreferences, auth0ApiClient, environment, adManager)

    /**
     * Receives the singleton UserRepository, PurchaseRepository and CreditCardRepository, so
     * auto-refill works on the same instances as every other feature.
     */
    @Singleton
    @Provides
    fun provideAutoRefillRepository(
        userRepository: UserRepository,
        purchaseRepository: PurchaseRepository,
        creditCardRepository: CreditCardRepository,
        secureIxleLixService: IxleLixApi,
    ) = AutoRefillRepository(userRepository, purchaseRepository, creditCardRepository,secureIxleLixService)

    /**
     * This binding is unscoped, but Dispatchers.IO is one shared object. Every CoroutineDispatcher
     * parameter in this module therefore gets the same dispatcher.
     */
    @Provides
    open fun provideIoDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /**
     * The constructor takes IxleLixApi first, then Gson, then the dispatcher.
     */
    @Singleton
    @Provides
    fun providePurchaseRepository(
        gson: Gson,
        coroutineDispatcher: CoroutineDispatcher,
        secureIxleLixService: IxleLixApi
    ) = PurchaseRepository(secureIxleLixService, gson, coroutineDispatcher)

    /**
     * Built on three other singletons (SearchRepository, CreditCardRepository, UserRepository), so
     * Dagger creates those first. Both API interfaces are passed, with IxleLixApi first.
     */
    @Singleton
    @Provides
    fun provideReservationRepository(
        searchRepository: SearchRepository,
        creditCardRepository: CreditCardRepository,
        userRepository: UserRepository,
        gson: Gson,
        ixleLixAnalytics: EventTracker,
        boxStore: BoxStore,
        coroutineDispatcher: CoroutineDispatcher,
        secureIxleLixService: IxleLixApi,
        ixleLixService: IxleLixApi2
    ) = ReservationRepository(
        secureIxleLixService,
        ixleLixService,
        searchRepository,
        creditCardRepository,
        gson,
        userRepository,
        ixleLixAnalytics,
        boxStore,
        coroutineDispatcher
    )
    @Singleton
    @Provides
    fun provideReviewRepository(
        secureIxleLixService: IxleLixApi
    ) = ReviewRepository(secureIxleLixService)


    /**
     * SmsPermissionRepository is built from the SmsPermissionService alone and exposed under the
     * RemoteService type.
     */
    @Singleton
    @Provides
    fun provideSmsRepository(
        smsService: SmsPermissionService,
        context: Context
    ): RemoteService = SmsPermissionRepository(smsService)

    /**
     * This binding is unscoped, yet Schedulers.io() returns RxJava's shared IO scheduler.
     * AirportRepository and UserRepository therefore use the same pool.
     */
    @Provides
    open fun provideIoScheduler(): Scheduler = io.reactivex.schedulers.Schedulers.io()

    /**
     * The constructor takes SearchService first and GeocodeService last, unlike the parameter
     * order here.
     */
    @Singleton
    @Provides
    open fun provideSearchRepository(
        coroutineDispatcher: CoroutineDispatcher,
        ixleLixService: IxleLixApi2,
        ixleLixSearchService: SearchService,
        googlePlacesService: GeocodeService
    ) = SearchRepository(ixleLixSearchService, ixleLixService, coroutineDispatcher, googlePlacesService)

    /**
     * LoginController, CreditCardRepository, AutoRefillRepository, ReservationRepository,
     * VehicleRepository and the current-user binding all depend on this repository. It needs none
     * of them, which keeps the graph free of cycles that Dagger would reject at compile time.
     */
    @Singleton
    @Provides
    fun provideUserRepository(
        gson: Gson,
        ioScheduler: Scheduler,
        ixleLixAnalytics: EventTracker,
        userPreferences: AppPreferences,
        boxStore: BoxStore,
        coroutineDispatcher: CoroutineDispatcher,
        experimentManager: ExperimentFlags,
        secureIxleLixService: IxleLixApi,
        ixleLixService: IxleLixApi2
    ) = UserRepository(
        ixleLixService,
        secureIxleLixService,
        gson,
        ioScheduler,
        ixleLixAnalytics,
        userPreferences,
        boxStore,
        coroutineDispatcher,
        experimentManager
    )

    /**
     * Needs LoginController, which itself needs UserRepository, so Dagger builds UserRepository
     * before both. IxleLixApi2 comes first in the constructor.
     */
    @Singleton
    @Provides
    fun provideVehicleRepository(
        userRepository: UserRepository,
        loginController: LoginController,
        dispatcher: CoroutineDispatcher,
        boxStore: BoxStore,
        secureIxleLixService: IxleLixApi,
        ixleLixService: IxleLixApi2
    ) = VehicleRepository(
        ixleLixService,
        secureIxleLixService, userRepository, loginController, dispatcher, boxStore
    )

    // LoginController also serves as the LoginAuthenticator
    @Provides
    fun provideLoginAuthenticator(
        loginController: LoginController
    ): LoginAuthenticator {
        // Returns the LoginController singleton itself, so authenticator calls act on the same
        // instance as login code.
        return loginController
    }

    // The component's SessionManager is the same LoginController
    @Provides
    fun provideSessionManager(loginController: LoginController): SessionManager = loginController

    /**
     * Unscoped, so each injection reads repository.currentUser at that moment. An object injected
     * earlier keeps the entity that was current then, not a later user.
     */
    @Provides
    fun provideCurrentUser(
        repository: UserRepository
    ): UserEntity {
        return repository.currentUser
    }

    companion object
}
