/*
 * Builds and holds the object graph behind AppComponent. The builder checks for a Context and
 * creates the module instances, the implementation wires every binding into a Provider field in
 * two initialization passes, and each public inject method pulls values from those providers and
 * hands them to per-type member injectors. Most providers are wrapped in DoubleCheck, so an object
 * is built on its first get() and then shared by every later injection from the same component.
 * Two DelegateFactory placeholders let bindings that depend on each other in a loop be wired
 * before their real providers exist.
 */
package app.inject;

import android.content.Context;

import account.AccountStore;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;

import client.ApiClient;

import com.ixlelix.android.auto.screen.AccountScreen;
import com.ixlelix.android.auto.screen.AccountScreen_MembersInjector;
import com.ixlelix.android.auto.screen.CheckoutScreen;
import com.ixlelix.android.auto.screen.CheckoutScreen_MembersInjector;
import com.ixlelix.android.auto.screen.HomeScreen;
import com.ixlelix.android.auto.screen.HomeScreen_MembersInjector;
import com.ixlelix.android.auto.screen.LoginScreen;
import com.ixlelix.android.auto.screen.LoginScreen_MembersInjector;
import com.ixlelix.android.auto.screen.LogoutScreen;
import com.ixlelix.android.auto.screen.LogoutScreen_MembersInjector;
import com.ixlelix.android.auto.screen.ReservationDurationScreen;
import com.ixlelix.android.auto.screen.ReservationDurationScreen_MembersInjector;
import com.ixlelix.android.auto.screen.ReservationScreen;
import com.ixlelix.android.auto.screen.ReservationScreen_MembersInjector;
import com.ixlelix.android.network.di.ApiServiceFactory;
import com.ixlelix.android.network.di.CacheFactory;
import com.ixlelix.android.network.di.ConverterFactory;
import com.ixlelix.android.network.di.DataSourceFactory;
import com.ixlelix.android.network.di.GsonFactory;
import com.ixlelix.android.network.di.NetworkModule;
import com.ixlelix.android.network.di.RetrofitBuilderFactory;
import com.ixlelix.android.network.di.SessionFactory;
import com.ixlelix.android.service.IxleLixAuthenticatorService;
import com.ixlelix.android.service.IxleLixAutoService;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.ContextUtilityFactory;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.SearchViewModel2;
import com.ixlelix.repository.ConfigurationRepository;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import app.config.AppConfig;
import app.config.Auth0Config;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.di2.BoxStoreFactory2;
import app.di2.ContextProviderFactory;
import app.di2.DatabaseModule;

import di.AnalyticsServiceFactory;
import app.di.AppModule;
import di.Auth0ApiFactory;
import di.CurrencyFormatterFactory;
import di.ExperimentManagerFactory;
import app.provider.LocaleFactory;
import di.PaymentMethodFormFactory;
import di.SessionStoreFactory;

import app.factory.ConfirmationFactory;
import factory.GetReservationFactory;
import app.factory.PaymentFactory;
import factory.UpcomingReservationsFactory;
import app.factory.UseCaseModule;

import app.injection.IxleLixAuthenticatorServiceInjector;
import app.injection.IxleLixAutoServiceInjector;

import io.objectbox.BoxStore;

import java.util.Locale;

import app.di.providers.AuthConfigModule;
import app.di.providers.BookingStoreFactory;
import providers.CardRepositoryFactory;
import app.di.providers.CheckoutRepositoryFactory;
import app.di.providers.ClientFactory;
import app.di.providers.ConfigFactory;
import providers.CreditCardRepositoryFactory;
import app.di.providers.PreferencesFactory;
import app.di.providers.QueryFactory;
import app.di.providers.RemoteRepositoryFactory;
import app.di.providers.RepositoryFactory;
import app.di.providers.RepositoryModule;
import app.di.providers.SearchSessionFactory;
import app.di.providers.TokenStoreFactory;
import providers.UserDaoFactory;
import app.di.providers.UserFactory;
import providers.UserRepositoryFactory;

import app.auto.session.AccountAwareSession;
import session.AccountAwareSessionInjector;

import usecase.CurrentReservationUseCase;
import usecase.GetRecentReservationsUseCase;
import usecase.GetReservationUseCase;
import usecase.UpcomingReservationsUseCase;

/**
 * Holds only the static entry point; the graph itself lives in the private nested classes.
 */
public abstract class DaggerAppComponent {
    /**
     * Returns a fresh builder on each call, so nothing is shared between builders or the
     * components they create.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Left null until build(), which fills in a default instance.
         */
        private AppModule appModule;

        private DatabaseModule databaseModule;

        private Context context;

        @Override
        public AppComponentBuilder setContext(Context context) {
            // Rejects a null Context at once with a NullPointerException rather than waiting until
            // build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException naming Context when setContext was not called, so a
            // component never exists without one.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // Modules not already set get a new no-arg instance; the other five modules are always
            // created fresh here.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            // Argument order must match the AppComponentImpl constructor; all wiring happens
            // inside that constructor, so the returned component is ready to inject.
            return new AppComponentImpl(new ViewModelFactory(), new AuthConfigModule(), new RepositoryModule(), new NetworkModule(), appModule, databaseModule, new UseCaseModule(), context);
        }
    }

    /**
     * Every provider field is written only during construction; after that the fields are read by
     * the inject methods and by the two helper methods at the end.
     */
    private static final class AppComponentImpl implements AppComponent {
        private final AppModule appModule;

        private final Context context;

        private final AppComponentImpl self = this;

        /**
         * Wraps the builder's Context so it can be passed wherever a Provider is expected; get()
         * returns the same object each time.
         */
        Provider<Context> contextProvider;

        Provider<AppConfig> environment;

        /**
         * Raw Provider fields carry no type argument, which is why the initializers need unchecked
         * suppression and explicit casts where a factory wants a concrete type.
         */
        Provider okHttpClient;

        Provider userDao;

        Provider sessionStore;

        /**
         * Not cached: each get() goes back through ContextUtilityFactory, as do sessionStore,
         * dataStore and authInterceptor.
         */
        Provider preferences;

        Provider<EventTracker> ixleLixAnalytics;

        Provider<BoxStore> boxStore;

        Provider dataStore;

        Provider auth0Api;

        Provider<ExperimentFlags> experimentManager;

        Provider<UserRepository> userRepository;

        Provider<ApiClient> searchService;

        Provider<AccountStore> auth0ApiClient;

        Provider<Auth0Config> auth0Config;

        Provider searchDelegate;

        Provider<SessionManager> loginController;

        Provider reservationStore;

        Provider passwordManager;

        Provider retrofitService;

        Provider retrofit;

        Provider<ConfigurationRepository> configurationRepository;

        Provider userService;

        Provider authInterceptor;

        Provider networkClient;

        Provider apiService;

        Provider<SearchRepository> searchRepository;

        Provider<CreditCardRepository> creditCardRepository;

        Provider<ReservationRepository> reservationRepository;

        Provider<VehicleRepository> vehicleRepository;

        Provider<SearchViewModel2> bookingViewModel;

        Provider<UpcomingReservationsUseCase> upcomingReservationsUseCase;

        Provider recentReservationsSource;

        Provider<GetRecentReservationsUseCase> recentReservationsUseCase;

        Provider<Locale> locale;

        Provider<GetReservationUseCase> reservationUseCase;

        Provider<CurrentReservationUseCase> mostRecentReservationUseCase;

        /**
         * Keeps appModule and context for priceFormatter() and userPreferences(), which build
         * values outside the provider fields.
         */
        AppComponentImpl(ViewModelFactory viewModelFactoryParam, AuthConfigModule authConfigModuleParam, RepositoryModule repositoryModuleParam, NetworkModule networkModuleParam, AppModule appModuleParam, DatabaseModule databaseModuleParam, UseCaseModule useCaseModuleParam, Context contextParam) {

            this.appModule = appModuleParam;
            this.context = contextParam;
            // initializeB reads providers that initializeA stores, such as loginController,
            // userService and retrofit, so swapping these two calls would pass null providers into
            // factories.
            initializeA(viewModelFactoryParam, authConfigModuleParam, repositoryModuleParam, networkModuleParam, appModuleParam, databaseModuleParam, useCaseModuleParam, contextParam);
            initializeB(viewModelFactoryParam, authConfigModuleParam, repositoryModuleParam, networkModuleParam, appModuleParam, databaseModuleParam, useCaseModuleParam, contextParam);
        }

        @SuppressWarnings("unchecked")
        private void initializeA(final ViewModelFactory viewModelFactoryParam, final AuthConfigModule authConfigModuleParam, final RepositoryModule repositoryModuleParam, final NetworkModule networkModuleParam, final AppModule appModuleParam, final DatabaseModule databaseModuleParam, final UseCaseModule useCaseModuleParam, final Context contextParam) {
            // InstanceFactory returns the same Context on every get(); this provider feeds many of
            // the factories below.
            this.contextProvider = InstanceFactory.create(contextParam);
            // DoubleCheck caches the first result and returns it on every later get(), with
            // locking so concurrent first calls still build it once; this is how singleton scope
            // is kept per component.
            this.environment = DoubleCheck.provider(ContextProviderFactory.create(databaseModuleParam, contextProvider));
            this.okHttpClient = DoubleCheck.provider(GsonFactory.create(networkModuleParam));
            // Cached per component; the factory takes only the repository module, so it does not
            // depend on any earlier field.
            this.userDao = DoubleCheck.provider(UserDaoFactory.create(repositoryModuleParam));
            // Not wrapped, so sessionStore is resolved anew on each get(); it depends on
            // environment, which must already be assigned.
            this.sessionStore = SessionStoreFactory.create(appModuleParam, contextProvider, environment);
            this.preferences = ContextUtilityFactory.create(contextProvider);
            // The cast restores the concrete factory type that AnalyticsServiceFactory.create
            // expects from the raw preferences field.
            this.ixleLixAnalytics = DoubleCheck.provider(AnalyticsServiceFactory.create(appModuleParam, contextProvider, environment, sessionStore, (ContextUtilityFactory) preferences));
            this.boxStore = DoubleCheck.provider(BoxStoreFactory2.create(databaseModuleParam, contextProvider));
            this.dataStore = ConfigFactory.create(repositoryModuleParam);
            this.auth0Api = DoubleCheck.provider(Auth0ApiFactory.create(appModuleParam, contextProvider));
            this.experimentManager = DoubleCheck.provider(ExperimentManagerFactory.create(appModuleParam, contextProvider, auth0Api, ixleLixAnalytics, preferences));
            // Placeholder for a binding that sits in a dependency loop. It is handed to
            // loginController before its real provider exists, and it receives its delegate only
            // after the loop's other members are wired. Calling get() before setDelegate throws
            // IllegalStateException.
            this.userRepository = new DelegateFactory();
            this.searchService = DoubleCheck.provider(PreferencesFactory.create(authConfigModuleParam, contextProvider));
            this.auth0Config = DoubleCheck.provider(ClientFactory.create(authConfigModuleParam, contextProvider, environment));
            // auth0ApiClient is built from auth0Config, so it must be assigned after it; both stay
            // cached for LoginScreen and the authenticator service.
            this.auth0ApiClient = DoubleCheck.provider(TokenStoreFactory.create(authConfigModuleParam, auth0Config));
            // Second placeholder, closing a loop: searchDelegate needs passwordManager, which
            // needs loginController, which needs searchDelegate. loginController is given this
            // empty delegate, and it is filled once passwordManager exists.
            this.searchDelegate = new DelegateFactory();
            this.reservationStore = DoubleCheck.provider(PaymentMethodFormFactory.create(appModuleParam, environment, preferences));
            // Wiring works here because DoubleCheck defers running the factory until the first
            // get(). Both delegates are set before the constructor returns, so nothing calls get()
            // on them while they are empty.
            this.loginController = DoubleCheck.provider(CheckoutRepositoryFactory.create(repositoryModuleParam, contextProvider, ixleLixAnalytics, userRepository, searchService, preferences, auth0ApiClient, environment, searchDelegate, reservationStore));
            this.passwordManager = DoubleCheck.provider(QueryFactory.create(repositoryModuleParam, loginController));
            this.retrofitService = DoubleCheck.provider(RetrofitBuilderFactory.create(networkModuleParam, environment, ixleLixAnalytics));
            // Fills searchDelegate now that passwordManager, retrofitService, okHttpClient and
            // experimentManager exist; setDelegate may run only once per placeholder and throws if
            // one is already set.
            DelegateFactory.setDelegate(this.searchDelegate, DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, environment, passwordManager, retrofitService, okHttpClient, experimentManager)));
            // retrofit reuses the same cached retrofitService and okHttpClient as searchDelegate,
            // so both share those instances.
            this.retrofit = DoubleCheck.provider(ConverterFactory.create(networkModuleParam, environment, retrofitService, okHttpClient));
            // Closes the userRepository loop; its factory also takes the already-filled
            // searchDelegate and the retrofit provider, so this line has to follow the two above
            // it.
            DelegateFactory.setDelegate(this.userRepository, DoubleCheck.provider(UserRepositoryFactory.create(repositoryModuleParam, okHttpClient, userDao, ixleLixAnalytics, preferences, boxStore, dataStore, experimentManager, searchDelegate, retrofit)));
            this.configurationRepository = DoubleCheck.provider(RemoteRepositoryFactory.create(repositoryModuleParam, retrofit, preferences, dataStore));
            // userService takes the userRepository placeholder, which is already filled at this
            // point.
            this.userService = DoubleCheck.provider(UserFactory.create(repositoryModuleParam, userRepository));
        }

        /**
         * Second half of the wiring; every field it reads, such as userService, retrofit,
         * dataStore or the two filled delegates, was assigned by initializeA.
         */
        @SuppressWarnings("unchecked")
        private void initializeB(final ViewModelFactory viewModelFactoryParam, final AuthConfigModule authConfigModuleParam, final RepositoryModule repositoryModuleParam, final NetworkModule networkModuleParam, final AppModule appModuleParam, final DatabaseModule databaseModuleParam, final UseCaseModule useCaseModuleParam, final Context contextParam) {
            // authInterceptor is left uncached and is cast back to SessionFactory on the next line
            // because the networkClient factory takes that concrete type.
            this.authInterceptor = SessionFactory.create(networkModuleParam, contextProvider, userService);
            this.networkClient = DoubleCheck.provider(DataSourceFactory.create(networkModuleParam, okHttpClient, environment, retrofitService, passwordManager, experimentManager, (SessionFactory) authInterceptor));
            this.apiService = DoubleCheck.provider(CacheFactory.create(networkModuleParam, contextProvider, environment));
            // searchRepository needs networkClient and apiService from the two lines above; moving
            // it earlier would pass null providers.
            this.searchRepository = DoubleCheck.provider(CreditCardRepositoryFactory.create(repositoryModuleParam, dataStore, retrofit, networkClient, apiService));
            // creditCardRepository gets both loop delegates directly; since they are filled before
            // this pass, its first get() finds providers with their delegates set.
            this.creditCardRepository = DoubleCheck.provider(CardRepositoryFactory.create(repositoryModuleParam, contextProvider, environment, retrofitService, loginController, userRepository, ixleLixAnalytics, experimentManager, dataStore, boxStore, searchDelegate));
            this.reservationRepository = DoubleCheck.provider(SearchSessionFactory.create(repositoryModuleParam, searchRepository, creditCardRepository, userRepository, okHttpClient, ixleLixAnalytics, boxStore, dataStore, searchDelegate, retrofit));
            this.vehicleRepository = DoubleCheck.provider(RepositoryFactory.create(repositoryModuleParam, userRepository, loginController, dataStore, boxStore, searchDelegate, retrofit));
            // One cached SearchViewModel2 per component: CheckoutScreen, HomeScreen and
            // ReservationDurationScreen all receive this same instance.
            this.bookingViewModel = DoubleCheck.provider(ViewModelFactory2.create(viewModelFactoryParam, contextProvider));
            // The four use-case providers below all take reservationRepository, so each shares the
            // single cached repository rather than one of its own.
            this.upcomingReservationsUseCase = DoubleCheck.provider(UpcomingReservationsFactory.create(useCaseModuleParam, reservationRepository));
            this.recentReservationsSource = DoubleCheck.provider(BookingStoreFactory.create(repositoryModuleParam, searchDelegate, boxStore, dataStore));
            this.recentReservationsUseCase = DoubleCheck.provider(ConfirmationFactory.create(useCaseModuleParam, reservationRepository, recentReservationsSource, userRepository));
            // Cached Locale used only by priceFormatter(), which builds a new CurrencyFormatter
            // around it on each call.
            this.locale = DoubleCheck.provider(LocaleFactory.create(appModuleParam, contextProvider));
            this.reservationUseCase = DoubleCheck.provider(GetReservationFactory.create(useCaseModuleParam, reservationRepository));
            this.mostRecentReservationUseCase = DoubleCheck.provider(PaymentFactory.create(useCaseModuleParam, reservationRepository));
        }

        /**
         * Each inject…Members method calls get() on its providers at injection time. The first
         * object injected pays for building any cached values it needs, and later objects receive
         * the same instances.
         */
        private AccountScreen injectAccountScreenMembers(AccountScreen instance) {
            AccountScreen_MembersInjector.injectUserRepository(instance, userRepository.get());
            return instance;
        }

        /**
         * Gets ten values. priceFormatter() yields a new formatter for this screen, while the nine
         * provider values are shared; for example, the same ReservationRepository also goes to
         * HomeScreen and AccountAwareSession.
         */
        private CheckoutScreen injectCheckoutScreenMembers(CheckoutScreen instance) {
            CheckoutScreen_MembersInjector.injectPriceFormatter(instance, priceFormatter());
            CheckoutScreen_MembersInjector.injectReservationRepository(instance, reservationRepository.get());
            CheckoutScreen_MembersInjector.injectCreditCardRepository(instance, creditCardRepository.get());
            CheckoutScreen_MembersInjector.injectUserRepository(instance, userRepository.get());
            CheckoutScreen_MembersInjector.injectSearchRepository(instance, searchRepository.get());
            CheckoutScreen_MembersInjector.injectVehicleRepository(instance, vehicleRepository.get());
            CheckoutScreen_MembersInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            CheckoutScreen_MembersInjector.injectViewModel(instance, bookingViewModel.get());
            CheckoutScreen_MembersInjector.injectGetMostRecentReservation(instance, mostRecentReservationUseCase.get());
            CheckoutScreen_MembersInjector.injectGetReservationUseCase(instance, reservationUseCase.get());
            return instance;
        }

        private HomeScreen injectHomeScreenMembers(HomeScreen instance) {
            HomeScreen_MembersInjector.injectConfigurationRepository(instance, configurationRepository.get());
            HomeScreen_MembersInjector.injectReservationRepository(instance, reservationRepository.get());
            HomeScreen_MembersInjector.injectUserRepository(instance, userRepository.get());
            HomeScreen_MembersInjector.injectCreditCardRepository(instance, creditCardRepository.get());
            HomeScreen_MembersInjector.injectVehicleRepository(instance, vehicleRepository.get());
            HomeScreen_MembersInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            HomeScreen_MembersInjector.injectBookingViewModel(instance, bookingViewModel.get());
            HomeScreen_MembersInjector.injectGetUpcomingReservationsUseCase(instance, upcomingReservationsUseCase.get());
            HomeScreen_MembersInjector.injectGetRecentReservationsUseCase(instance, recentReservationsUseCase.get());
            return instance;
        }

        /**
         * userPreferences() is called directly rather than through a provider, so this screen gets
         * its own AppPreferences object.
         */
        private LoginScreen injectLoginScreenMembers(LoginScreen instance) {
            LoginScreen_MembersInjector.injectEnvironment(instance, environment.get());
            LoginScreen_MembersInjector.injectLoginController(instance, loginController.get());
            LoginScreen_MembersInjector.injectUserRepository(instance, userRepository.get());
            LoginScreen_MembersInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            LoginScreen_MembersInjector.injectExperimentManager(instance, experimentManager.get());
            LoginScreen_MembersInjector.injectAuth0Config(instance, auth0Config.get());
            LoginScreen_MembersInjector.injectAuth0ApiClient(instance, auth0ApiClient.get());
            LoginScreen_MembersInjector.injectUserPreferences(instance, userPreferences());
            return instance;
        }

        private LogoutScreen injectLogoutScreenMembers(LogoutScreen instance) {
            LogoutScreen_MembersInjector.injectLoginController(instance, loginController.get());
            return instance;
        }

        private ReservationDurationScreen injectReservationDurationScreenMembers(ReservationDurationScreen instance) {
            ReservationDurationScreen_MembersInjector.injectViewModel(instance, bookingViewModel.get());
            return instance;
        }

        private ReservationScreen injectReservationScreenMembers(ReservationScreen instance) {
            ReservationScreen_MembersInjector.injectPriceFormatter(instance, priceFormatter());
            ReservationScreen_MembersInjector.injectUserRepository(instance, userRepository.get());
            ReservationScreen_MembersInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            ReservationScreen_MembersInjector.injectGetReservationUseCase(instance, reservationUseCase.get());
            return instance;
        }

        /**
         * Shares auth0Config and auth0ApiClient with LoginScreen; both come from cached providers,
         * so the two see the same objects.
         */
        private IxleLixAuthenticatorService injectAuthenticatorServiceMembers(IxleLixAuthenticatorService instance) {
            IxleLixAuthenticatorServiceInjector.injectEnvironment(instance, environment.get());
            IxleLixAuthenticatorServiceInjector.injectUserRepository(instance, userRepository.get());
            IxleLixAuthenticatorServiceInjector.injectApiClient(instance, searchService.get());
            IxleLixAuthenticatorServiceInjector.injectAuth0ApiClient(instance, auth0ApiClient.get());
            IxleLixAuthenticatorServiceInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            IxleLixAuthenticatorServiceInjector.injectAuth0Config(instance, auth0Config.get());
            return instance;
        }

        private IxleLixAutoService injectAutoServiceMembers(IxleLixAutoService instance) {
            IxleLixAutoServiceInjector.injectIxleLixAnalytics(instance, ixleLixAnalytics.get());
            return instance;
        }

        /**
         * The session receives the cached BoxStore and repositories, plus its own new
         * AppPreferences from userPreferences().
         */
        private AccountAwareSession injectBackgroundServiceMembers(AccountAwareSession instance) {
            AccountAwareSessionInjector.injectLoginController(instance, loginController.get());
            AccountAwareSessionInjector.injectConfigurationRepository(instance, configurationRepository.get());
            AccountAwareSessionInjector.injectUserRepository(instance, userRepository.get());
            AccountAwareSessionInjector.injectReservationRepository(instance, reservationRepository.get());
            AccountAwareSessionInjector.injectBoxStore(instance, boxStore.get());
            AccountAwareSessionInjector.injectUserPreferences(instance, userPreferences());
            return instance;
        }

        /**
         * Each public inject method forwards to its private counterpart and discards the returned
         * instance, since the caller already holds it.
         */
        @Override
        public void injectAutoService(IxleLixAutoService ixleLixAutoService) {
            injectAutoServiceMembers(ixleLixAutoService);
        }

        @Override
        public void injectCheckoutScreen(CheckoutScreen checkoutScreen) {
            injectCheckoutScreenMembers(checkoutScreen);
        }

        @Override
        public void injectLoginScreen(LoginScreen loginScreen) {
            injectLoginScreenMembers(loginScreen);
        }

        @Override
        public void injectReservationScreen(ReservationScreen reservationScreen) {
            injectReservationScreenMembers(reservationScreen);
        }

        @Override
        public void injectAuthenticatorService(IxleLixAuthenticatorService ixleLixAuthenticatorService) {
            injectAuthenticatorServiceMembers(ixleLixAuthenticatorService);
        }

        @Override
        public void injectBackgroundService(AccountAwareSession accountAwareSession) {
            injectBackgroundServiceMembers(accountAwareSession);
        }

        @Override
        public void injectAccountScreen(AccountScreen accountScreen) {
            injectAccountScreenMembers(accountScreen);
        }

        @Override
        public void injectLogoutScreen(LogoutScreen logoutScreen) {
            injectLogoutScreenMembers(logoutScreen);
        }

        @Override
        public void injectReservationDurationScreen(ReservationDurationScreen reservationDurationScreen) {
            injectReservationDurationScreenMembers(reservationDurationScreen);
        }

        @Override
        public void injectHomeScreen(HomeScreen homeScreen) {
            injectHomeScreenMembers(homeScreen);
        }

        /**
         * Unscoped: every call runs the module's static provide method again with the cached
         * locale, so CheckoutScreen and ReservationScreen get separate formatters.
         */
        CurrencyFormatter priceFormatter() {
            return CurrencyFormatterFactory.provideCurrencyFormatter(appModule, locale.get());
        }

        /**
         * Also unscoped; each call makes a new AppPreferences around the component's Context,
         * which the builder required to be non-null.
         */
        AppPreferences userPreferences() {
            return new AppPreferences(context);
        }
    }
}
