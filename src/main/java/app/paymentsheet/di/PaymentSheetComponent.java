/*
 * Builds the object graph behind the payment sheet view model from an Application, a
 * SavedStateHandle and the launcher args. factory() returns a factory whose create call makes
 * fresh modules and a PaymentSheetComponentImpl. That constructor wires its bindings in five
 * initialize steps that must run in order, because each step reads providers assigned by earlier
 * ones. The view model binding is attached late, through a provider created early, because the
 * event reporter it depends on itself needs the view-model scope. Link and interactor
 * subcomponents are built on demand from builders that read the parent's providers, including ones
 * set only in the final step.
 */
package app.paymentsheet.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.PaymentSheetContract;
import com.stripe.android.paymentsheet.m2_2;
import com.stripe.android.paymentsheet.r2_2;
import com.stripe.android.ui.core.elements.h3_2;

import iu.k0_2;
import iu.v0_2;

import xt.g_2;
import xt.j0_2;

/**
 * Only factory() is public, and every nested implementation class is private, so callers reach the
 * graph only through PaymentSheetLauncherComponent.Factory and the viewModel() it leads to.
 */
public abstract class PaymentSheetComponent {
    /**
     * Returns a new stateless FactoryImpl on each call, so repeated calls give interchangeable
     * factories.
     */
    public static PaymentSheetLauncherComponent.Factory factory() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements PaymentSheetLauncherComponent.Factory {
        @Override
        public PaymentSheetLauncherComponent create(Application application, SavedStateHandle savedStateHandle,
                PaymentSheetContract.a_2 args) {
            // The three caller inputs pass through gx.i_2.b before anything is built; the eight
            // module objects are then created fresh, so separate components share no module
            // instances.
            gx.i_2.b(application);
            gx.i_2.b(savedStateHandle);
            gx.i_2.b(args);
            return new PaymentSheetComponentImpl(new g_2(), new ts.d_2(), new wr.d_2(), new wr.a_2(), new nr.c_2(),
                    new HeadersModule(), new NetworkingModule(), new iu.i0_2(), application, savedStateHandle, args);
        }
    }

    /**
     * Provider fields start null and are filled only by the initialize methods, so any provider
     * read before its initialize step has run is null.
     */
    private static final class PaymentSheetComponentImpl implements PaymentSheetLauncherComponent {
        private gx.j_2 linkEnabledProvider;
        private gx.j_2 customLauncherFactoryProvider;
        private gx.j_2 linkStoreProvider;
        private gx.j_2 customLauncherDefinitionProvider;
        private gx.j_2 customerRepositoryProvider;
        private com.stripe.android.googlepaylauncher.a0_2 googlePayLauncherFactory;
        private gx.j_2 elementsSessionRepositoryProvider;
        private gx.j_2 googlePayLauncherProvider;
        private gx.j_2 analyticsReporterProvider;
        private gx.j_2 googlePayDefinitionProvider;
        private gx.j_2 linkComponentBuilderProvider;
        private gx.j_2 linkConfigurationProvider;
        private gx.j_2 linkCoordinatorProvider;
        private gx.j_2 linkRepositoryProvider;
        private gx.j_2 linkStatusProvider;
        private gx.j_2 linkLauncherFactoryProvider;
        private gx.j_2 sessionSourceProvider;
        private gx.j_2 linkPaymentLauncherProvider;
        private gx.j_2 linkAccountStoreProvider;
        private gx.j_2 savedStateStoreProvider;
        private gx.j_2 linkStateProvider;
        private gx.j_2 linkConfirmationDefinitionProvider;
        private gx.j_2 stripeAccountIdProvider;
        private gx.j_2 shopPayLauncherProvider;
        private gx.j_2 debugSettingsProvider;
        private gx.j_2 shopPayDefinitionProvider;
        private gx.j_2 headersClientProvider;
        private gx.j_2 confirmationDefinitionsProvider;
        private gx.j_2 sessionHandlerProvider;
        private gx.j_2 confirmationRegistryProvider;
        private gx.j_2 headersHandlerProvider;
        private gx.j_2 confirmationPrefsProvider;
        private gx.j_2 uiElementsProvider;
        private gx.j_2 confirmationHandlerProvider;
        private gx.j_2 linkResourceProvider;
        private gx.j_2 paymentStatusProvider;
        private gx.j_2 tapToAddProvider;
        private gx.j_2 tapToAddConfigurationProvider;
        private gx.j_2 serviceProvider;
        private gx.j_2 tapToAddCollectorProvider;
        private gx.j_2 sessionProvider;
        private gx.j_2 tapToAddHelperProvider;
        private gx.j_2 sessionLoaderProvider;
        private gx.j_2 linkAnalyticsProvider;
        private gx.j_2 loaderProvider;
        private gx.j_2 linkApiRepositoryImplProvider;
        private gx.j_2 savedStateHandleProvider;
        private gx.j_2 linkApiRepositoryProvider;
        private gx.j_2 linkHandlerProvider;
        private gx.j_2 linkEventReporterImplProvider;
        private gx.j_2 intentCallbackProvider;
        private gx.j_2 linkEventReporterProvider;
        private gx.j_2 paymentCallbackProvider;
        private gx.j_2 argsProvider;
        private gx.j_2 preparePaymentCallbackProvider;
        private gx.j_2 applicationProvider;
        private gx.j_2 requestOptionsProvider;
        private gx.j_2 sessionIdProvider;
        private gx.j_2 intentInterceptorProvider;
        private gx.j_2 loggingEnabledProvider;
        private iu.q0_2 tokenInterceptorFactory;
        private gx.j_2 loggerProvider;
        private gx.j_2 tokenInterceptorProvider;
        private gx.j_2 schedulerProvider;
        private gx.j_2 enabledProvider;
        private gx.j_2 requestExecutorProvider;
        private iu.a0_2 savedTokenInterceptorFactory;
        private gx.j_2 deviceInfoProvider;
        private gx.j_2 savedTokenInterceptorProvider;
        private gx.j_2 paymentConfigurationProvider;
        private iu.d_2 walletInterceptorFactory;
        private gx.j_2 publishableKeyProvider;
        private gx.j_2 walletInterceptorProvider;
        private gx.j_2 productUsageProvider;
        private iu.u0_2 deferredInterceptorFactory;
        private gx.j_2 analyticsRequestFactoryProvider;
        private gx.j_2 deferredInterceptorProvider;
        private gx.j_2 durationProvider;
        private gx.j_2 interceptorProvider;
        private gx.j_2 configurationProvider;
        private com.stripe.android.payments.paymentlauncher.p_2 paymentLauncherFactory;
        private gx.j_2 configurationModeProvider;
        private gx.j_2 paymentLauncherProvider;
        private gx.j_2 appInfoProvider;
        private gx.j_2 initializationModeProvider;
        private gx.j_2 viewModelProvider;
        private gx.j_2 intentDefinitionProvider;
        private gx.j_2 viewModelScopeProvider;
        private gx.j_2 interactorBuilderProvider;
        private gx.j_2 eventReporterImplProvider;
        private gx.j_2 linkDefinitionProvider;
        private gx.j_2 eventReporterProvider;
        private gx.j_2 eventTrackerProvider;
        private gx.j_2 prefsRepositoryProvider;
        private gx.j_2 customDefinitionProvider;
        private gx.j_2 errorReporterProvider;
        private gx.j_2 launcherDefinitionProvider;
        private gx.j_2 googlePayRepositoryProvider;
        private gx.j_2 simpleDefinitionProvider;
        private gx.j_2 apiOptionsProvider;
        private gx.j_2 externalLauncherFactoryProvider;
        private gx.j_2 stripeRepositoryProvider;
        private gx.j_2 externalLauncherDefinitionProvider;
        /**
         * Self reference captured by the anonymous builder providers in initialize2 and
         * initialize3, so that they can hand this component to LinkBuilder and InteractorBuilder.
         */
        private final PaymentSheetComponentImpl paymentSheetComponentImpl = this;

        private PaymentSheetComponentImpl(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // The steps must keep this order: initialize2 reads stripeRepositoryProvider and
            // loggerProvider from initialize, initialize4 reads interactorBuilderProvider from
            // initialize3, and initialize5 reads linkAnalyticsProvider, which is set at the end of
            // initialize4. Moving a step earlier would pass null providers to the factories it
            // calls.
            initialize(apiModule, intentModule, schedulerSource, settingsSource, linkModule, headersModule,
                    networkingModule, repositoryModule, application, savedStateHandle, args);
            initialize2(apiModule, intentModule, schedulerSource, settingsSource, linkModule, headersModule,
                    networkingModule, repositoryModule, application, savedStateHandle, args);
            initialize3(apiModule, intentModule, schedulerSource, settingsSource, linkModule, headersModule,
                    networkingModule, repositoryModule, application, savedStateHandle, args);
            initialize4(apiModule, intentModule, schedulerSource, settingsSource, linkModule, headersModule,
                    networkingModule, repositoryModule, application, savedStateHandle, args);
            initialize5(apiModule, intentModule, schedulerSource, settingsSource, linkModule, headersModule,
                    networkingModule, repositoryModule, application, savedStateHandle, args);
        }

        /**
         * First step: raw inputs, logging, scheduling, request execution, analytics plumbing and
         * the central repository that later steps build on.
         */
        private void initialize(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // The args and the application are wrapped as providers here so they can be passed
            // like any other binding; savedStateHandle is wrapped only in initialize2.
            argsProvider = gx.f_2.a(args);
            applicationProvider = gx.f_2.a(application);
            // One session id provider is shared by the event reporter here and by the session
            // handler and session loader in initialize2.
            sessionIdProvider = gx.d_2.c(SessionIdFactory.create());
            // loggingEnabledProvider is assigned inside this expression because the logger needs
            // it at once; initialize3 reuses the same field for the payment launcher factory.
            loggerProvider = gx.d_2.c(wr.c_2.a(settingsSource, loggingEnabledProvider = gx.d_2.c(LoggingEnabledFactory.create())));
            // The local alias is the same provider as schedulerProvider. Together with the logger
            // it feeds the request executor, which the analytics, error-reporting, repository and
            // Google Pay bindings then use.
            gx.j_2 scheduler = schedulerProvider = gx.d_2.c(wr.f_2.a(schedulerSource));
            requestExecutorProvider = com.stripe.android.core.networking.r_2.a(loggerProvider, scheduler);
            deviceInfoProvider = tu.e0_2.a(applicationProvider, schedulerProvider, loggerProvider);
            // paymentConfigurationProvider is assigned inline from the application. The
            // publishable key derives from it here, and the account id and service bindings derive
            // from it in initialize2.
            publishableKeyProvider = PublishableKeyFactory.create(paymentConfigurationProvider = PaymentConfigurationFactory.create(applicationProvider));
            gx.j_2 productUsage = productUsageProvider = gx.d_2.c(ProductUsageFactory.create());
            // Analytics requests combine the application, publishable key and product usage; the
            // same provider backs the event reporter, error reporter, Stripe repository, event
            // tracker and Link event reporter.
            analyticsRequestFactoryProvider = xt.f_2.a(applicationProvider, publishableKeyProvider, productUsage);
            durationProvider = gx.d_2.c(DurationFactory.create());
            // Configuration is derived from the launcher args through networkingModule; the
            // configuration mode, callbacks, launcher definitions, Link configuration and
            // tap-to-add bindings all read configurationProvider.
            configurationModeProvider = ConfigurationModeFactory.create(configurationProvider = ConfigurationFactory.create(networkingModule, argsProvider));
            appInfoProvider = cs.l_2.a(applicationProvider);
            // viewModelProvider is created here, before its binding exists, so the view-model
            // scope can be built now. The real view model binding needs eventReporterProvider,
            // which needs this scope, so that binding can only be attached in initialize4.
            ViewModelScopeFactory viewModelScope = (ViewModelScopeFactory) (viewModelScopeProvider = ViewModelScopeFactory.create(viewModelProvider = new gx.c_2()));
            // The implementation provider is kept in its own field because initialize2 wraps it a
            // second time as analyticsReporterProvider for the loader.
            eventReporterProvider = gx.d_2.c(eventReporterImplProvider = com.stripe.android.paymentsheet.analytics.b_2.a(applicationProvider,
                    sessionIdProvider, requestExecutorProvider, deviceInfoProvider, analyticsRequestFactoryProvider,
                    durationProvider, configurationModeProvider, schedulerProvider, appInfoProvider, viewModelScope));
            // Preferences repository read by the loader and, in initialize4, by the confirmation
            // prefs.
            prefsRepositoryProvider = com.stripe.android.paymentsheet.r_2.a(applicationProvider, schedulerProvider);
            // Error reporting is built from the request executor and the analytics requests; a
            // large share of the later bindings take errorReporterProvider.
            su.k_2 errorReporter = (su.k_2) (errorReporterProvider = su.k_2.a(requestExecutorProvider, analyticsRequestFactoryProvider));
            // The Google Pay repository is built through intentModule and feeds both the loader
            // and the Google Pay launcher factory in initialize4.
            googlePayRepositoryProvider = ts.e_2.a(intentModule, applicationProvider, loggerProvider, errorReporter);
            xt.h_2 apiOptions = (xt.h_2) (apiOptionsProvider = xt.h_2.a(apiModule));
            // Central Stripe repository. The customer, elements-session, headers, interceptor,
            // Link and Link API repository bindings in later steps all read this provider.
            stripeRepositoryProvider = j0_2.a(applicationProvider, publishableKeyProvider, apiOptions, schedulerProvider,
                    productUsageProvider, analyticsRequestFactoryProvider, requestExecutorProvider, loggerProvider);
        }

        /**
         * Second step: Link state, headers, session loading and the loader that the view model
         * depends on.
         */
        private void initialize2(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // The Link enabled flag comes from linkModule and is read by the customer repository
            // and by the session handler.
            linkEnabledProvider = nr.d_2.a(linkModule);
            nr.b_2 linkStore = (nr.b_2) (linkStoreProvider = nr.b_2.a(applicationProvider));
            customerRepositoryProvider = gv.h_2.a(stripeRepositoryProvider, paymentConfigurationProvider, schedulerProvider,
                    linkEnabledProvider, linkStore);
            elementsSessionRepositoryProvider = gx.d_2.c(gv.b_2.a(stripeRepositoryProvider, paymentConfigurationProvider,
                    loggerProvider, errorReporterProvider, schedulerProvider, productUsageProvider));
            // The loader receives this second wrapping of eventReporterImplProvider, while the
            // view model receives eventReporterProvider; both are built on the same implementation
            // provider.
            analyticsReporterProvider = gx.d_2.c(eventReporterImplProvider);
            // The coordinator gets a provider that creates a new LinkBuilder, bound to this
            // component, on each get. LinkComponentImpl reads fields that are set only in
            // initialize5, so nothing may build it before the constructor returns.
            linkStatusProvider = hv.i_2.a(linkCoordinatorProvider = gx.d_2.c(vs.i0_2.a(linkComponentBuilderProvider = new gx.j_2() {
                @Override
                public at.f_2.a_2 get() {
                    return new LinkBuilder(paymentSheetComponentImpl);
                }
            })));
            // The session source reads the elements-session repository and is shared by the Link
            // state and the session handler.
            sessionSourceProvider = hv.n_2.a(elementsSessionRepositoryProvider);
            gx.j_2 linkAccountStore = linkAccountStoreProvider = gx.d_2.c(com.stripe.android.link.account.n_2.a(applicationProvider));
            // Link state combines the Link status from the coordinator, the session source and the
            // Link account store.
            linkStateProvider = hv.g_2.a(linkStatusProvider, sessionSourceProvider, linkAccountStore, zs.c_2.a(),
                    com.stripe.android.lpmfoundations.paymentmethod.r_2.a());
            // The account id comes from payment configuration, like the publishable key; both feed
            // the headers client here and the request options in initialize3.
            stripeAccountIdProvider = StripeAccountIdFactory.create(paymentConfigurationProvider);
            gx.j_2 debugSettings = debugSettingsProvider = gx.d_2.c(wr.b_2.a(settingsSource));
            // The headers client takes ten inputs that are all assigned above it, including
            // debugSettings on the previous line; moving it higher would pass nulls.
            HeadersClientFactory headersClient = (HeadersClientFactory) (headersClientProvider = HeadersClientFactory.create(headersModule,
                    applicationProvider, publishableKeyProvider, stripeAccountIdProvider, apiOptionsProvider,
                    stripeRepositoryProvider, schedulerProvider, loggerProvider, debugSettings, errorReporterProvider));
            // sessionHandlerProvider is assigned inside this call and needs
            // linkCoordinatorProvider, so the coordinator has to be wired before it.
            headersHandlerProvider = HeadersHandlerFactory.create(headersModule, sessionHandlerProvider = kr.c_2.a(eventReporterProvider,
                    headersClient, linkEnabledProvider, schedulerProvider, sessionSourceProvider, linkCoordinatorProvider,
                    sessionIdProvider, loggerProvider));
            uiElementsProvider = h3_2.a(errorReporterProvider);
            linkResourceProvider = at.f0_2.a(applicationProvider);
            tapToAddProvider = com.stripe.android.common.taptoadd.z_2.a(com.stripe.android.common.taptoadd.h_2.a(),
                    com.stripe.android.common.taptoadd.m_2.a(), errorReporterProvider, applicationProvider, schedulerProvider);
            serviceProvider = ServiceProviderFactory.create(paymentConfigurationProvider);
            // sessionProvider comes from SessionProviderFactory and is passed on to the view model
            // in initialize4.
            sessionLoaderProvider = hv.e_2.a(sessionProvider = gx.d_2.c(SessionProviderFactory.create()), sessionIdProvider,
                    configurationModeProvider, zs.c_2.a());
            // The loader gathers the repositories, Link state, headers handler, UI elements,
            // tap-to-add and service bindings built so far, and is handed to the view model in
            // initialize4.
            loaderProvider = gx.d_2.c(hv.l_2.a(prefsRepositoryProvider, googlePayRepositoryProvider, customerRepositoryProvider,
                    elementsSessionRepositoryProvider, rt.e_2.a(), loggerProvider, analyticsReporterProvider,
                    errorReporterProvider, schedulerProvider, linkStateProvider, headersHandlerProvider, uiElementsProvider,
                    appInfoProvider, linkResourceProvider, tapToAddProvider, serviceProvider, configurationProvider,
                    sessionLoaderProvider));
            // The handle is wrapped here; initialize4 reads it for the saved state store, the
            // confirmation handler and the view model.
            savedStateHandleProvider = gx.f_2.a(savedStateHandle);
            // The Link handler is built on the same coordinator as the Link status and the session
            // handler, and it goes to the view model.
            linkHandlerProvider = gx.d_2.c(com.stripe.android.paymentsheet.z_2.a(linkCoordinatorProvider));
        }

        /**
         * Third step: payment callbacks, request interceptors, the payment launcher and the first
         * confirmation definitions.
         */
        private void initialize3(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // The three callbacks are read from configuration through repositoryModule and feed
            // the intent interceptor.
            intentCallbackProvider = iu.j0_2.a(repositoryModule, configurationProvider);
            paymentCallbackProvider = k0_2.a(repositoryModule, configurationProvider);
            preparePaymentCallbackProvider = iu.m0_2.a(repositoryModule, configurationProvider);
            // Request options combine the publishable key and the account id; every interceptor
            // built below and the tap-to-add collector take them.
            com.stripe.android.core.networking.n_2 requestOptions = (com.stripe.android.core.networking.n_2) (requestOptionsProvider = com.stripe.android.core.networking.n_2.a(publishableKeyProvider,
                    stripeAccountIdProvider));
            intentInterceptorProvider = iu.y_2.a(intentCallbackProvider, paymentCallbackProvider,
                    preparePaymentCallbackProvider, errorReporterProvider, requestOptions);
            tokenInterceptorProvider = iu.r0_2.b(tokenInterceptorFactory = iu.q0_2.a(requestOptionsProvider));
            // The enabled flag comes from BooleanProviderFactory and is passed only to the
            // saved-token interceptor.
            gx.j_2 enabled = enabledProvider = gx.d_2.c(BooleanProviderFactory.create());
            savedTokenInterceptorProvider = iu.b0_2.b(savedTokenInterceptorFactory = iu.a0_2.a(stripeRepositoryProvider,
                    requestOptionsProvider, enabled));
            walletInterceptorProvider = iu.e_2.b(walletInterceptorFactory = iu.d_2.a(applicationProvider, stripeRepositoryProvider,
                    requestOptionsProvider, appInfoProvider));
            gx.j_2 deferredInterceptor = deferredInterceptorProvider = v0_2.b(deferredInterceptorFactory = iu.u0_2.a(errorReporterProvider,
                    stripeRepositoryProvider, requestOptionsProvider));
            // The five interceptors are combined into one provider, which the intent confirmation
            // definition uses.
            interceptorProvider = iu.t_2.a(intentInterceptorProvider, tokenInterceptorProvider, savedTokenInterceptorProvider,
                    walletInterceptorProvider, deferredInterceptor);
            // The payment launcher reuses loggingEnabledProvider from initialize, along with
            // productUsageProvider.
            paymentLauncherProvider = com.stripe.android.payments.paymentlauncher.o_2.b(paymentLauncherFactory = com.stripe.android.payments.paymentlauncher.p_2.a(loggingEnabledProvider,
                    productUsageProvider));
            // The initialization mode, like the configuration, is derived from the args through
            // networkingModule.
            InitializationModeFactory initializationMode = (InitializationModeFactory) (initializationModeProvider = InitializationModeFactory.create(networkingModule, argsProvider));
            intentDefinitionProvider = iu.l0_2.a(repositoryModule, interceptorProvider, paymentLauncherProvider,
                    initializationMode, paymentConfigurationProvider);
            // Each get creates a new InteractorBuilder bound to this component; the Link
            // definition here and the Link payment launcher in initialize4 receive this provider.
            gx.j_2 interactorBuilder = interactorBuilderProvider = new gx.j_2() {
                @Override
                public at.c_2.a_2 get() {
                    return new InteractorBuilder(paymentSheetComponentImpl);
                }
            };
            linkDefinitionProvider = ku.c_2.a(linkAccountStoreProvider, linkCoordinatorProvider, interactorBuilder);
            // The event tracker shares the request executor, the analytics request factory and the
            // duration provider with the event reporter, and it feeds the custom definition.
            eventTrackerProvider = fr.d_2.a(requestExecutorProvider, analyticsRequestFactoryProvider, durationProvider);
            customDefinitionProvider = au.b_2.a(errorReporterProvider, linkResourceProvider, au.d_2.a(), schedulerProvider,
                    eventTrackerProvider, publishableKeyProvider, productUsageProvider);
            launcherDefinitionProvider = cu.b_2.a(errorReporterProvider, ir.e_2.a(), publishableKeyProvider, productUsageProvider);
            simpleDefinitionProvider = bu.b_2.a(bu.d_2.a());
        }

        /**
         * Fourth step: the remaining confirmation definitions, the confirmation handler,
         * tap-to-add and the view model binding.
         */
        private void initialize4(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // The external and custom launcher definitions each take their own factory, the
            // configuration and the error reporter.
            fu.d_2 externalLauncherFactory = (fu.d_2) (externalLauncherFactoryProvider = fu.d_2.a(configurationProvider));
            externalLauncherDefinitionProvider = fu.b_2.a(configurationProvider, externalLauncherFactory, errorReporterProvider);
            du.c_2 customLauncherFactory = (du.c_2) (customLauncherFactoryProvider = du.c_2.a(configurationProvider));
            customLauncherDefinitionProvider = du.a_2.a(configurationProvider, customLauncherFactory, errorReporterProvider);
            // googlePayLauncherFactory and googlePayLauncherProvider are assigned inside this
            // call; the Google Pay definition wraps the launcher together with app info.
            googlePayDefinitionProvider = gu.c_2.a(googlePayLauncherProvider = ts.g_2.b(googlePayLauncherFactory = com.stripe.android.googlepaylauncher.a0_2.a(applicationProvider,
                    googlePayRepositoryProvider, analyticsRequestFactoryProvider, requestExecutorProvider)), appInfoProvider);
            linkConfigurationProvider = vs.a0_2.a(configurationProvider, apiOptionsProvider);
            vs.l0_2 linkRepository = (vs.l0_2) (linkRepositoryProvider = vs.l0_2.a(stripeRepositoryProvider, errorReporterProvider));
            // The Link launcher factory combines the Link configuration, built from the
            // configuration and API options, with the Link repository.
            vs.f_2 linkLauncherFactory = (vs.f_2) (linkLauncherFactoryProvider = vs.f_2.a(linkConfigurationProvider, linkRepository, zs.c_2.a()));
            // The Link payment launcher needs interactorBuilderProvider from initialize3, which is
            // why that step runs first.
            linkPaymentLauncherProvider = gx.d_2.c(vs.r_2.a(interactorBuilderProvider, configurationProvider,
                    linkLauncherFactory, linkAccountStoreProvider));
            // The saved state store wraps the SavedStateHandle provider. The Link confirmation
            // definition reads it here, and LinkComponentImpl reads it for its account manager.
            gx.j_2 savedStateStore = savedStateStoreProvider = gx.d_2.c(SavedStateStoreFactory.create(savedStateHandleProvider));
            linkConfirmationDefinitionProvider = ju.b_2.a(linkPaymentLauncherProvider, linkAccountStoreProvider, savedStateStore);
            shopPayDefinitionProvider = lu.b_2.a(shopPayLauncherProvider = com.stripe.android.shoppay.i_2.a(configurationProvider));
            // Ten definitions are chained, the same count as the first argument to gx.l_2.a. Each
            // field must already be assigned, so every definition built above has to come before
            // this line.
            confirmationRegistryProvider = hu.b_2.a(confirmationDefinitionsProvider = gx.l_2.a(10, 0).a(intentDefinitionProvider)
                    .a(linkDefinitionProvider).a(customDefinitionProvider).a(launcherDefinitionProvider)
                    .a(simpleDefinitionProvider).a(externalLauncherDefinitionProvider).a(customLauncherDefinitionProvider)
                    .a(googlePayDefinitionProvider).a(linkConfirmationDefinitionProvider).a(shopPayDefinitionProvider).b());
            com.stripe.android.paymentelement.confirmation.i_2 confirmationPrefs = (com.stripe.android.paymentelement.confirmation.i_2) (confirmationPrefsProvider = com.stripe.android.paymentelement.confirmation.i_2.a(prefsRepositoryProvider));
            // The confirmation handler reads the registry, saved state, error reporter, scheduler,
            // logger and confirmation prefs, and the view model receives it.
            confirmationHandlerProvider = com.stripe.android.paymentelement.confirmation.k_2.a(confirmationRegistryProvider,
                    savedStateHandleProvider, errorReporterProvider, schedulerProvider, loggerProvider, confirmationPrefs);
            paymentStatusProvider = gr.n_2.a(applicationProvider, productUsageProvider, apiOptionsProvider, requestExecutorProvider);
            // Tap-to-add configuration reads the configuration. The collector adds error reporting
            // and request options, and the helper joins the collector with the tapToAddProvider
            // from initialize2.
            com.stripe.android.common.taptoadd.x tapToAddConfiguration = (com.stripe.android.common.taptoadd.x) (tapToAddConfigurationProvider = com.stripe.android.common.taptoadd.x.a(configurationProvider));
            tapToAddCollectorProvider = com.stripe.android.common.taptoadd.f_2.a(errorReporterProvider, requestOptionsProvider,
                    tapToAddConfiguration);
            tapToAddHelperProvider = com.stripe.android.common.taptoadd.y_2.a(com.stripe.android.common.taptoadd.h_2.a(),
                    tapToAddProvider, tapToAddCollectorProvider);
            // Points the delegate created in initialize() at the finished view model binding.
            gx.c_2.a(viewModelProvider, gx.d_2.c(r2_2.a(argsProvider, eventReporterProvider, loaderProvider,
                    elementsSessionRepositoryProvider, loggerProvider, schedulerProvider, savedStateHandleProvider,
                    linkHandlerProvider, confirmationHandlerProvider, paymentStatusProvider, errorReporterProvider,
                    sessionProvider, WorkContextFactory.create(), serviceProvider, tapToAddHelperProvider)));
            // Link analytics must be set here, before initialize5 builds the Link API repository
            // from it.
            linkAnalyticsProvider = gx.d_2.c(at.e_2.a(loggerProvider, schedulerProvider));
        }

        /**
         * Final step: the Link API repository and the Link event reporter, which only the Link and
         * interactor subcomponents read.
         */
        private void initialize5(g_2 apiModule, ts.d_2 intentModule, wr.d_2 schedulerSource,
                wr.a_2 settingsSource, nr.c_2 linkModule, HeadersModule headersModule,
                NetworkingModule networkingModule, iu.i0_2 repositoryModule, Application application,
                SavedStateHandle savedStateHandle, PaymentSheetContract.a_2 args) {
            // LinkComponentImpl reads linkApiRepositoryProvider for both its account repository
            // and its account manager.
            linkApiRepositoryProvider = gx.d_2.c(linkApiRepositoryImplProvider = ct.b_2.a(applicationProvider, apiOptionsProvider,
                    publishableKeyProvider, stripeAccountIdProvider, stripeRepositoryProvider, linkAnalyticsProvider,
                    schedulerProvider, debugSettingsProvider, errorReporterProvider));
            // linkEventReporterProvider reaches InteractorComponentImpl, and also the account
            // manager and the navigator in LinkComponentImpl.
            linkEventReporterProvider = gx.d_2.c(linkEventReporterImplProvider = ws.d_2.a(requestExecutorProvider,
                    analyticsRequestFactoryProvider, errorReporterProvider, schedulerProvider, loggerProvider,
                    durationProvider));
        }

        /**
         * Casts the value of viewModelProvider to m2_2; the value comes through the binding
         * attached in initialize4.
         */
        @Override
        public m2_2 viewModel() {
            return (m2_2) viewModelProvider.get();
        }
    }

    /**
     * Child component for the Link interactor. It reads linkEventReporterProvider from the parent,
     * which exists only after initialize5, so it is built on demand through InteractorBuilder.
     */
    private static final class InteractorComponentImpl implements at.c_2 {
        private gx.j_2 interactorImplProvider;
        private gx.j_2 interactorProvider;
        private final InteractorComponentImpl interactorComponentImpl = this;
        private final PaymentSheetComponentImpl component;

        private InteractorComponentImpl(PaymentSheetComponentImpl component) {
            this.component = component;
            initialize();
        }

        private void initialize() {
            // Wraps the interactor implementation that is built from the parent's Link event
            // reporter.
            interactorProvider = gx.d_2.c(interactorImplProvider = ws.b_2.a(component.linkEventReporterProvider));
        }

        @Override
        public ws.e_2 a() {
            return (ws.e_2) interactorProvider.get();
        }
    }

    /**
     * Link subcomponent built from a vs.l_2 module. It combines its own state, account, action and
     * navigation bindings with parent providers such as the Link API repository, error reporter
     * and scheduler.
     */
    private static final class LinkComponentImpl extends at.f_2 {
        /**
         * Holds the supplied vs.l_2 module, not the parent's configurationProvider, despite the
         * shared name.
         */
        private gx.j_2 configurationProvider;
        private gx.j_2 linkStateImplProvider;
        private gx.j_2 linkStateHolderProvider;
        /**
         * This component builds its own Link store provider from the application, separate from
         * the parent's linkStoreProvider.
         */
        private gx.j_2 linkStoreProvider;
        private gx.j_2 accountRepositoryImplProvider;
        private gx.j_2 accountRepositoryProvider;
        private gx.j_2 accountManagerImplProvider;
        private gx.j_2 accountManagerProvider;
        private gx.j_2 linkActionsImplProvider;
        private gx.j_2 linkActionsProvider;
        private ht.h_2 navigatorFactory;
        private gx.j_2 navigatorProvider;
        private final LinkComponentImpl linkComponentImpl = this;
        private final PaymentSheetComponentImpl component;
        private final vs.l_2 module;

        private LinkComponentImpl(PaymentSheetComponentImpl component, vs.l_2 module) {
            this.component = component;
            this.module = module;
            initialize(module);
        }

        private void initialize(vs.l_2 module) {
            // The supplied module becomes configurationProvider, which the state holder, account
            // repository, account manager, link actions and navigator factory all read.
            linkStateHolderProvider = gx.d_2.c(linkStateImplProvider = zs.b_2.a(configurationProvider = gx.f_2.a(module)));
            linkStoreProvider = nr.b_2.a(component.applicationProvider);
            accountRepositoryProvider = gx.d_2.c(accountRepositoryImplProvider = com.stripe.android.link.account.e_2.a(linkStateHolderProvider,
                    component.linkApiRepositoryProvider, component.linkResourceProvider, component.errorReporterProvider,
                    configurationProvider, linkStoreProvider));
            // The account manager builds on the account repository assigned just above, plus the
            // parent's saved state store, Link API repository and Link event reporter, so the
            // repository line must come first.
            accountManagerProvider = gx.d_2.c(accountManagerImplProvider = com.stripe.android.link.account.c_2.a(component.savedStateStoreProvider,
                    configurationProvider, component.linkApiRepositoryProvider, component.linkEventReporterProvider,
                    component.errorReporterProvider, at.l_2.a(), accountRepositoryProvider));
            // Link actions need the account manager, so this line must follow it.
            linkActionsProvider = gx.d_2.c(linkActionsImplProvider = xs.b_2.a(linkStateHolderProvider, component.linkResourceProvider,
                    accountManagerProvider, configurationProvider, component.errorReporterProvider,
                    component.schedulerProvider));
            navigatorProvider = at.h_2.b(navigatorFactory = ht.h_2.a(configurationProvider, accountManagerProvider,
                    component.linkEventReporterProvider, component.loggerProvider));
        }

        @Override
        public vs.l_2 a() {
            return module;
        }

        @Override
        public at.g_2 b() {
            return (at.g_2) navigatorProvider.get();
        }

        @Override
        public com.stripe.android.link.account.g_2 c() {
            return (com.stripe.android.link.account.g_2) accountManagerProvider.get();
        }

        @Override
        public xs.c_2 d() {
            return (xs.c_2) linkActionsProvider.get();
        }

        @Override
        public zs.d_2 e() {
            return (zs.d_2) linkStateHolderProvider.get();
        }
    }

    /**
     * Holds only the parent reference; each build makes a new InteractorComponentImpl.
     */
    private static final class InteractorBuilder implements at.c_2.a_2 {
        private final PaymentSheetComponentImpl component;

        private InteractorBuilder(PaymentSheetComponentImpl parent) {
            this.component = parent;
        }

        @Override
        public at.c_2 build() {
            return new InteractorComponentImpl(component);
        }
    }

    /**
     * The module stays null until f is called, and build reads it.
     */
    private static final class LinkBuilder implements at.f_2.a_2 {
        private vs.l_2 module;
        private final PaymentSheetComponentImpl component;

        private LinkBuilder(PaymentSheetComponentImpl parent) {
            this.component = parent;
        }

        @Override
        public LinkBuilder f(vs.l_2 module) {
            this.module = (vs.l_2) gx.i_2.b(module);
            return this;
        }

        @Override
        public at.f_2 build() {
            // Hands the module, which is null if f was never called, to gx.i_2.a with
            // vs.l_2.class, then builds a new LinkComponentImpl on it.
            gx.i_2.a(module, vs.l_2.class);
            return new LinkComponentImpl(component, module);
        }
    }
}
