/*
 * Wires the embedded form screen's object graph by hand. factory() returns a Factory whose
 * create() builds a FormComponentImpl from the caller's params, key, flag, colour, configuration,
 * package name, Application and SavedStateHandle. The constructor runs initialize through
 * initialize4 in order, and each step assigns provider fields that later steps read, so the form,
 * interactor, event reporter, confirmation handler and Link pieces draw on one shared set. Nested
 * builders create child components on demand: a StoreComponentImpl or LinkComponentImpl per
 * build() call, and a FormActivitySubcomponentImpl per activity. Each child holds the parent and
 * reads its providers through static accessors.
 */
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.common.taptoadd.y_2;
import com.stripe.android.common.taptoadd.z_2;
import com.stripe.android.core.networking.r_2;
import com.stripe.android.lpmfoundations.paymentmethod.j_2;
import com.stripe.android.payments.paymentlauncher.p_2;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.c0_2;

import gx.i_2;

import iu.a0_2;
import iu.b0_2;
import iu.t_2;
import iu.u0_2;
import iu.v0_2;

import nu.k_2;
import nu.l_2;
import nu.m_2;

/**
 * Dependency graph behind the embedded form activity.
 */
public abstract class FormComponentHolder {

  /**
   * Returns a new Factory on every call; Factory has no fields, so any instance behaves the same.
   */
  public static ActivityUtils.FormComponentFactory factory() {
    return new Factory();
  }

  private static final class Factory implements ActivityUtils.FormComponentFactory {
    @Override
    public ActivityUtils create(j_2 params, String publishableKey, boolean isCompleteFlow, Integer statusBarColor,
        yt.g_2 paymentConfiguration, String packageName, Application context, SavedStateHandle savedStateHandle) {
      // Every argument except statusBarColor goes through i_2.b before use; statusBarColor is
      // later wrapped with gx.f_2.b rather than gx.f_2.a.
      i_2.b(params);
      i_2.b(publishableKey);
      // isCompleteFlow is a primitive boolean, so it is autoboxed here and again when passed to
      // the Boolean constructor parameter.
      i_2.b(isCompleteFlow);
      i_2.b(paymentConfiguration);
      i_2.b(packageName);
      i_2.b(context);
      i_2.b(savedStateHandle);
      // Four module objects are created fresh for each component, so two create() calls share
      // none. The core module goes to the wr factories, the repository module to xt.h_2, the
      // confirmation module to the iu callback and definition factories, and the Google Pay module
      // to ts.e_2.
      return new FormComponentImpl(new wr.a_2(), new xt.g_2(), new iu.i0_2(), new ts.d_2(), params, publishableKey,
          isCompleteFlow, statusBarColor, paymentConfiguration, packageName, context, savedStateHandle);
    }
  }

  /**
   * Root component returned by create(). It keeps every provider in a field so that the three
   * ActivityUtils methods and all child components reach the same provider objects.
   */
  private static final class FormComponentImpl implements ActivityUtils {
    /**
     * Every provider field is assigned inside one of the four initialize methods. Most are gx.j_2;
     * a few, such as deferredHandlerFactory or googlePayLauncherFactory, keep the factory object
     * that was passed on to build the matching provider.
     */
    private gx.j_2 selectionHandlerProvider;
    private gx.j_2 linkInlineDefinitionProvider;
    private gx.j_2 paymentConfigurationProvider;
    private gx.j_2 shopPayLauncherProvider;
    private gx.j_2 stateStoreProvider;
    private gx.j_2 shopPayDefinitionProvider;
    private gx.j_2 durationTrackerProvider;
    private gx.j_2 definitionSetProvider;
    private gx.j_2 analyticsIdentifierProvider;
    private gx.j_2 definitionRegistryProvider;
    private gx.j_2 userFacingLoggerProvider;
    private gx.j_2 paymentSheetStoreProvider;
    private gx.j_2 defaultEventReporterProvider;
    private gx.j_2 confirmationStoreProvider;
    private gx.j_2 eventReporterProvider;
    private gx.j_2 confirmationHandlerFactoryProvider;
    private gx.j_2 paymentMethodFormProvider;
    private gx.j_2 confirmationHandlerProvider;
    private gx.j_2 interactorFactoryProvider;
    private gx.j_2 confirmationHelperProvider;
    private gx.j_2 interactorProvider;
    private gx.j_2 linkSessionProvider;
    private gx.j_2 intentCallbackProvider;
    private gx.j_2 coreSettingsProvider;
    private gx.j_2 preparePaymentCallbackProvider;
    private gx.j_2 linkRepositoryFactory;
    private gx.j_2 confirmationTokenCallbackProvider;
    private gx.j_2 linkRepositoryProvider;
    private gx.j_2 intentHandlerProvider;
    private gx.j_2 linkEventsReporterFactory;
    private iu.q0_2 deferredHandlerFactory;
    private gx.j_2 linkEventsReporterProvider;
    private gx.j_2 deferredHandlerProvider;
    private gx.j_2 stripeApiRepositoryProvider;
    private gx.j_2 preparePaymentMethodHandlerProvider;
    private a0_2 sharedHandlerFactory;
    private gx.j_2 sharedHandlerProvider;
    private iu.d_2 confirmationTokenHandlerFactory;
    private gx.j_2 confirmationTokenHandlerProvider;
    private u0_2 savedHandlerFactory;
    private gx.j_2 savedHandlerProvider;
    private gx.j_2 intentInterceptorProvider;
    private p_2 paymentLauncherAssistedFactory;
    private gx.j_2 scopeProvider;
    private gx.j_2 paymentLauncherFactoryProvider;
    private gx.j_2 savedStateHandleProvider;
    private gx.j_2 statusBarColorProvider;
    private gx.j_2 stateHolderProvider;
    private gx.j_2 intentDefinitionProvider;
    private gx.j_2 paramsProvider;
    private gx.j_2 linkAccountStoreProvider;
    private gx.j_2 publishableKeyProvider;
    private gx.j_2 storeComponentBuilderProvider;
    private gx.j_2 isCompleteFlowProvider;
    private gx.j_2 linkDefinitionProvider;
    private gx.j_2 linkComponentBuilderProvider;
    private gx.j_2 customDefinitionProvider;
    private gx.j_2 linkConfigurationCoordinatorProvider;
    private gx.j_2 linkGateFactoryProvider;
    private gx.j_2 applicationProvider;
    private gx.j_2 accountRangeRepositoryFactoryProvider;
    private gx.j_2 contextProvider;
    private gx.j_2 gatedDefinitionProvider;
    private gx.j_2 repositoryConfigProvider;
    private gx.j_2 reportedDefinitionProvider;
    private gx.j_2 loggerProvider;
    private gx.j_2 defaultDefinitionProvider;
    private gx.j_2 requestExecutorProvider;
    private gx.j_2 packageDefinitionFactoryProvider;
    private gx.j_2 stripeRepositoryProvider;
    private gx.j_2 packageDefinitionProvider;
    private gx.j_2 keyProvider;
    private gx.j_2 keyedDefinitionFactoryProvider;
    private gx.j_2 publishableKeySupplierProvider;
    private gx.j_2 keyedDefinitionProvider;
    private gx.j_2 analyticsRequestFactoryProvider;
    private gx.j_2 googlePayRepositoryFactoryProvider;
    private gx.j_2 errorReporterProvider;
    private com.stripe.android.googlepaylauncher.a0_2 googlePayLauncherFactory;
    private gx.j_2 tapToAddCheckerProvider;
    private gx.j_2 googlePayLauncherFactoryProvider;
    private gx.j_2 accountIdSupplierProvider;
    private gx.j_2 googlePayDefinitionProvider;
    private gx.j_2 requestOptionsProvider;
    private gx.j_2 linkSettingsProvider;
    private gx.j_2 packageNameProvider;
    private gx.j_2 linkApiRepositoryProvider;
    private gx.j_2 tapToAddConfigProvider;
    private gx.j_2 linkLauncherFactoryProvider;
    private gx.j_2 tapToAddCollectorProvider;
    private gx.j_2 linkLauncherProvider;
    private gx.j_2 tapToAddProvider;
    private gx.j_2 linkStoreProvider;
    /**
     * A field initializer runs before the constructor body, so this is already set while
     * initialize runs and formComponentOf never returns null from the anonymous builder providers.
     */
    private final FormComponentImpl formComponent = this;

    private FormComponentImpl(wr.a_2 coreModuleParam, xt.g_2 repositoryModuleParam,
        iu.i0_2 confirmationModuleParam, ts.d_2 googlePayModuleParam, j_2 paramsParam,
        String publishableKeyParam, Boolean isCompleteFlowParam, Integer statusBarColorParam,
        yt.g_2 paymentConfigurationParam, String packageNameParam,
        Application contextParam, SavedStateHandle savedStateHandleParam) {

      // The four steps must keep this order. initialize2 reads stateHolderProvider,
      // tapToAddProvider and others from initialize. initialize3 reads intentHandlerProvider and
      // the other handlers from initialize2. initialize4 reads storeComponentBuilderProvider and
      // the definitions from initialize3. Running a step earlier would hand null fields to the
      // factories.
      initialize(coreModuleParam, repositoryModuleParam, confirmationModuleParam, googlePayModuleParam, paramsParam, publishableKeyParam, isCompleteFlowParam, statusBarColorParam, paymentConfigurationParam, packageNameParam, contextParam, savedStateHandleParam);
      initialize2(coreModuleParam, repositoryModuleParam, confirmationModuleParam, googlePayModuleParam, paramsParam, publishableKeyParam, isCompleteFlowParam, statusBarColorParam, paymentConfigurationParam, packageNameParam, contextParam, savedStateHandleParam);
      initialize3(coreModuleParam, repositoryModuleParam, confirmationModuleParam, googlePayModuleParam, paramsParam, publishableKeyParam, isCompleteFlowParam, statusBarColorParam, paymentConfigurationParam, packageNameParam, contextParam, savedStateHandleParam);
      initialize4(coreModuleParam, repositoryModuleParam, confirmationModuleParam, googlePayModuleParam, paramsParam, publishableKeyParam, isCompleteFlowParam, statusBarColorParam, paymentConfigurationParam, packageNameParam, contextParam, savedStateHandleParam);
    }

    /**
     * Static accessors through which the nested child components read this component's provider
     * fields; each returns the field as it currently stands.
     */
    static gx.j_2 applicationProviderOf(FormComponentImpl impl) {
      return impl.applicationProvider;
    }

    static gx.j_2 linkEventsReporterProviderOf(FormComponentImpl impl) {
      return impl.linkEventsReporterProvider;
    }

    static gx.j_2 linkRepositoryProviderOf(FormComponentImpl impl) {
      return impl.linkRepositoryProvider;
    }

    static gx.j_2 eventReporterProviderOf(FormComponentImpl impl) {
      return impl.eventReporterProvider;
    }

    static gx.j_2 paymentConfigurationProviderOf(FormComponentImpl impl) {
      return impl.paymentConfigurationProvider;
    }

    static gx.j_2 paymentMethodFormProviderOf(FormComponentImpl impl) {
      return impl.paymentMethodFormProvider;
    }

    static gx.j_2 stateHolderProviderOf(FormComponentImpl impl) {
      return impl.stateHolderProvider;
    }

    /**
     * Returns the self-reference field, which is always the same object as impl.
     */
    static FormComponentImpl formComponentOf(FormComponentImpl impl) {
      return impl.formComponent;
    }

    static gx.j_2 paramsProviderOf(FormComponentImpl impl) {
      return impl.paramsProvider;
    }

    static gx.j_2 confirmationHandlerProviderOf(FormComponentImpl impl) {
      return impl.confirmationHandlerProvider;
    }

    static gx.j_2 interactorProviderOf(FormComponentImpl impl) {
      return impl.interactorProvider;
    }

    static gx.j_2 linkGateFactoryProviderOf(FormComponentImpl impl) {
      return impl.linkGateFactoryProvider;
    }

    static gx.j_2 loggerProviderOf(FormComponentImpl impl) {
      return impl.loggerProvider;
    }

    static gx.j_2 stateStoreProviderOf(FormComponentImpl impl) {
      return impl.stateStoreProvider;
    }

    static gx.j_2 scopeProviderOf(FormComponentImpl impl) {
      return impl.scopeProvider;
    }

    static gx.j_2 confirmationHelperProviderOf(FormComponentImpl impl) {
      return impl.confirmationHelperProvider;
    }

    static gx.j_2 linkStoreProviderOf(FormComponentImpl impl) {
      return impl.linkStoreProvider;
    }

    static gx.j_2 errorReporterProviderOf(FormComponentImpl impl) {
      return impl.errorReporterProvider;
    }

    /**
     * First step: wraps the raw inputs and builds the scope, state holder, logging, networking,
     * analytics request, error reporting and tap-to-add providers that the later steps build on.
     */
    private void initialize(wr.a_2 coreModuleParam, xt.g_2 repositoryModuleParam,
        iu.i0_2 confirmationModuleParam, ts.d_2 googlePayModuleParam, j_2 paramsParam,
        String publishableKeyParam, Boolean isCompleteFlowParam, Integer statusBarColorParam,
        yt.g_2 paymentConfigurationParam, String packageNameParam,
        Application contextParam, SavedStateHandle savedStateHandleParam) {
      // scopeProvider is read by the form, interactor, confirmation handler, viewModel() and the
      // activity's submit provider.
      scopeProvider = gx.d_2.c(l0_2.a());
      // savedStateHandleProvider is assigned inside this expression. It is read again by
      // selectionHandlerProvider, linkStoreProvider and the confirmation handler factory.
      stateHolderProvider = gx.d_2.c(nu.w_2.a(savedStateHandleProvider = gx.f_2.a(savedStateHandleParam)));
      paramsProvider = gx.f_2.a(paramsParam);
      publishableKeyProvider = gx.f_2.a(publishableKeyParam);
      isCompleteFlowProvider = gx.f_2.a(isCompleteFlowParam);
      // linkComponentBuilderProvider is an anonymous gx.j_2 whose get() makes a new
      // LinkComponentBuilder on every call. It is both stored and handed to vs.i0_2 for the
      // coordinator.
      linkConfigurationCoordinatorProvider = gx.d_2.c(vs.i0_2.a(linkComponentBuilderProvider = new gx.j_2() {
        @Override
        public at.f_2.a_2 get() {
          return new LinkComponentBuilder(FormComponentImpl.formComponentOf(FormComponentImpl.this));
        }
      }));
      // applicationProvider and contextProvider both come from contextParam. Most factories take
      // contextProvider, while applicationProvider goes to linkGateFactoryProvider,
      // linkRepositoryFactory and LinkComponentImpl.
      contextProvider = m0_2.a(applicationProvider = gx.f_2.a(contextParam));
      repositoryConfigProvider = xt.h_2.a(repositoryModuleParam);
      // loggerProvider is assigned inside this call. It is later reused by the duration tracker,
      // the API repository, the confirmation handler factory, the Link session and events
      // reporter, and LinkComponentImpl.
      requestExecutorProvider = r_2.a(loggerProvider = gx.d_2.c(wr.c_2.a(coreModuleParam, nu.i_2.a())), nu.e_2.a());
      stripeRepositoryProvider = gr.n_2.a(contextProvider, l_2.a(), repositoryConfigProvider, requestExecutorProvider);
      // keyProvider is built from contextProvider and feeds both publishableKeySupplierProvider
      // here and accountIdSupplierProvider below. The local casts pass the objects just stored in
      // the fields as typed arguments to the next factories.
      m_2 publishableKeySupplier = (m_2) (publishableKeySupplierProvider = m_2.a(keyProvider = k_2.a(contextProvider)));
      xt.f_2 analyticsRequestFactory = (xt.f_2) (analyticsRequestFactoryProvider = xt.f_2.a(contextProvider, publishableKeySupplier, l_2.a()));
      // errorReporterProvider is read by factories in every later step and by LinkComponentImpl,
      // so it has to exist before initialize2 runs.
      errorReporterProvider = su.k_2.a(requestExecutorProvider, analyticsRequestFactory);
      tapToAddCheckerProvider = z_2.a(com.stripe.android.common.taptoadd.h_2.a(), com.stripe.android.common.taptoadd.m_2.a(), errorReporterProvider, contextProvider,
          nu.e_2.a());
      nu.n_2 accountIdSupplier = (nu.n_2) (accountIdSupplierProvider = nu.n_2.a(keyProvider));
      // requestOptionsProvider combines the publishable key supplier and the account id supplier,
      // both derived from keyProvider. It is reused by the tap-to-add collector and by the intent,
      // deferred, shared, confirmation token and saved handler factories.
      requestOptionsProvider = com.stripe.android.core.networking.n_2.a(publishableKeySupplierProvider, accountIdSupplier);
      // packageNameProvider is first created inside this expression, so everything that reads it
      // must come after this line: the analytics identifier, callbacks, definition factories and
      // Link settings.
      com.stripe.android.common.taptoadd.x tapToAddConfig = (com.stripe.android.common.taptoadd.x) (tapToAddConfigProvider = com.stripe.android.common.taptoadd.x.a(packageNameProvider = gx.f_2.a(packageNameParam)));
      tapToAddCollectorProvider = com.stripe.android.common.taptoadd.f_2.a(errorReporterProvider, requestOptionsProvider, tapToAddConfig);
      // tapToAddProvider joins the checker and the collector; selectionHandlerProvider consumes it
      // at the start of initialize2.
      tapToAddProvider = y_2.a(com.stripe.android.common.taptoadd.h_2.a(), tapToAddCheckerProvider, tapToAddCollectorProvider);
    }

    /**
     * Second step: builds the selection handler, event reporter, payment method form and
     * interactor providers, then the callbacks and the five handler providers that initialize3
     * merges into intentInterceptorProvider.
     */
    private void initialize2(wr.a_2 coreModuleParam, xt.g_2 repositoryModuleParam,
        iu.i0_2 confirmationModuleParam, ts.d_2 googlePayModuleParam, j_2 paramsParam,
        String publishableKeyParam, Boolean isCompleteFlowParam, Integer statusBarColorParam,
        yt.g_2 paymentConfigurationParam, String packageNameParam,
        Application contextParam, SavedStateHandle savedStateHandleParam) {
      // All six inputs here were created in initialize, which is why this step runs second.
      selectionHandlerProvider = nu.u_2.a(linkConfigurationCoordinatorProvider, stateHolderProvider, stripeRepositoryProvider, savedStateHandleProvider, publishableKeyProvider, tapToAddProvider);
      paymentConfigurationProvider = gx.f_2.a(paymentConfigurationParam);
      stateStoreProvider = gx.d_2.c(k0_2.a());
      durationTrackerProvider = tu.e0_2.a(contextProvider, nu.e_2.a(), loggerProvider);
      analyticsIdentifierProvider = nu.p_2.a(packageNameProvider);
      userFacingLoggerProvider = cs.l_2.a(contextProvider);
      // The raw reporter factory is kept in defaultEventReporterProvider, and
      // eventReporterProvider holds its gx.d_2.c result. That result is what the form, the
      // interactor, FormActivity injection and the submit provider read.
      gx.j_2 reporter = eventReporterProvider = gx.d_2.c(defaultEventReporterProvider = com.stripe.android.paymentsheet.analytics.b_2.a(contextProvider, nu.j_2.a(), requestExecutorProvider, durationTrackerProvider, analyticsRequestFactoryProvider,
          nu.h_2.a(), analyticsIdentifierProvider, nu.e_2.a(), userFacingLoggerProvider, paramsProvider));
      // PaymentMethodFormFactory.create receives, by position, the params, state holder, payment
      // configuration, state store, event reporter and scope providers; its get() casts them in
      // that same order.
      gx.j_2 form = paymentMethodFormProvider = gx.d_2.c(PaymentMethodFormFactory.create(paramsProvider, stateHolderProvider, paymentConfigurationProvider, stateStoreProvider, reporter, scopeProvider));
      // The interactor factory takes the form provider from the line above, so the form must be
      // built first. The resulting interactor is the value passed to p0_2.d for FormActivity.
      interactorProvider = gx.d_2.c(j0_2.a(interactorFactoryProvider = o_2.a(paramsProvider, publishableKeyProvider, isCompleteFlowProvider, stateHolderProvider, selectionHandlerProvider, scopeProvider, form, eventReporterProvider)));
      // The three callback providers each take the confirmation module and packageNameProvider.
      // All three are then fed, with the error reporter and request options, into
      // intentHandlerProvider.
      intentCallbackProvider = iu.j0_2.a(confirmationModuleParam, packageNameProvider);
      preparePaymentCallbackProvider = iu.k0_2.a(confirmationModuleParam, packageNameProvider);
      iu.m0_2 confirmationTokenCallback = (iu.m0_2) (confirmationTokenCallbackProvider = iu.m0_2.a(confirmationModuleParam, packageNameProvider));
      intentHandlerProvider = iu.y_2.a(intentCallbackProvider, preparePaymentCallbackProvider, confirmationTokenCallback, errorReporterProvider, requestOptionsProvider);
      // From here on, each handler's factory object is kept in its own field and passed to a
      // static .b method whose result becomes the matching provider. The shared, confirmation
      // token and saved handlers also take stripeApiRepositoryProvider.
      deferredHandlerProvider = iu.r0_2.b(deferredHandlerFactory = iu.q0_2.a(requestOptionsProvider));
      stripeApiRepositoryProvider = xt.j0_2.a(contextProvider, publishableKeySupplierProvider, repositoryConfigProvider, nu.e_2.a(), l_2.a(), analyticsRequestFactoryProvider, requestExecutorProvider, loggerProvider);
      // This provider is passed into the shared handler factory on the next line.
      gx.j_2 prepareHandler = preparePaymentMethodHandlerProvider = gx.d_2.c(nu.f_2.a());
      sharedHandlerProvider = b0_2.b(sharedHandlerFactory = a0_2.a(stripeApiRepositoryProvider, requestOptionsProvider, prepareHandler));
      confirmationTokenHandlerProvider = iu.e_2.b(confirmationTokenHandlerFactory = iu.d_2.a(contextProvider, stripeApiRepositoryProvider, requestOptionsProvider, userFacingLoggerProvider));
      savedHandlerProvider = v0_2.b(savedHandlerFactory = u0_2.a(errorReporterProvider, stripeApiRepositoryProvider, requestOptionsProvider));
    }

    /**
     * Third step: merges the handlers into the intent definition, then builds the Link, custom,
     * gated, reported, default, package, keyed and Google Pay definitions along with the Link
     * launcher factory.
     */
    private void initialize3(wr.a_2 coreModuleParam, xt.g_2 repositoryModuleParam,
        iu.i0_2 confirmationModuleParam, ts.d_2 googlePayModuleParam, j_2 paramsParam,
        String publishableKeyParam, Boolean isCompleteFlowParam, Integer statusBarColorParam,
        yt.g_2 paymentConfigurationParam, String packageNameParam,
        Application contextParam, SavedStateHandle savedStateHandleParam) {
      // Combines the five handler providers from initialize2 into one interceptor, which
      // intentDefinitionProvider then takes.
      intentInterceptorProvider = t_2.a(intentHandlerProvider, deferredHandlerProvider, sharedHandlerProvider, confirmationTokenHandlerProvider, savedHandlerProvider);
      paymentLauncherFactoryProvider = com.stripe.android.payments.paymentlauncher.o_2.b(paymentLauncherAssistedFactory = p_2.a(nu.i_2.a(), l_2.a()));
      // statusBarColorParam is the one input wrapped with gx.f_2.b instead of gx.f_2.a; the result
      // is cast to gx.e_2 to pass to the intent definition.
      gx.e_2 statusBarColorFactory = (gx.e_2) (statusBarColorProvider = gx.f_2.b(statusBarColorParam));
      // intentDefinitionProvider is the first of the definitions gathered into
      // definitionSetProvider in initialize4.
      intentDefinitionProvider = iu.l0_2.a(confirmationModuleParam, intentInterceptorProvider, paymentLauncherFactoryProvider, statusBarColorFactory, keyProvider);
      linkAccountStoreProvider = gx.d_2.c(com.stripe.android.link.account.n_2.a(contextProvider));
      // Like linkComponentBuilderProvider, this anonymous provider makes a new
      // StoreComponentBuilder on every get(); both linkDefinitionProvider and linkLauncherProvider
      // take it.
      gx.j_2 storeComponentBuilder = storeComponentBuilderProvider = new gx.j_2() {
        @Override
        public at.c_2.a_2 get() {
          return new StoreComponentBuilder(FormComponentImpl.formComponentOf(FormComponentImpl.this));
        }
      };
      linkDefinitionProvider = ku.c_2.a(linkAccountStoreProvider, linkConfigurationCoordinatorProvider, storeComponentBuilder);
      customDefinitionProvider = eu.c_2.a(eu.e_2.a(), eu.f_2.a());
      linkGateFactoryProvider = at.f0_2.a(applicationProvider);
      accountRangeRepositoryFactoryProvider = fr.d_2.a(requestExecutorProvider, analyticsRequestFactoryProvider, nu.h_2.a());
      // The gated and reported definitions both take errorReporterProvider and
      // publishableKeySupplierProvider. The gated one also takes linkGateFactoryProvider and the
      // account range repository factory built on the line above.
      gatedDefinitionProvider = au.b_2.a(errorReporterProvider, linkGateFactoryProvider, au.d_2.a(), nu.e_2.a(), accountRangeRepositoryFactoryProvider, publishableKeySupplierProvider, l_2.a());
      reportedDefinitionProvider = cu.b_2.a(errorReporterProvider, ir.e_2.a(), publishableKeySupplierProvider, l_2.a());
      defaultDefinitionProvider = bu.b_2.a(bu.d_2.a());
      // The package and keyed definitions are built the same way: a factory taking
      // packageNameProvider, then a provider taking the package name, that factory and the error
      // reporter.
      fu.d_2 packageDefinitionFactory = (fu.d_2) (packageDefinitionFactoryProvider = fu.d_2.a(packageNameProvider));
      packageDefinitionProvider = fu.b_2.a(packageNameProvider, packageDefinitionFactory, errorReporterProvider);
      du.c_2 keyedDefinitionFactory = (du.c_2) (keyedDefinitionFactoryProvider = du.c_2.a(packageNameProvider));
      keyedDefinitionProvider = du.a_2.a(packageNameProvider, keyedDefinitionFactory, errorReporterProvider);
      // The Google Pay chain goes from module to repository factory, launcher factory, launcher
      // factory provider and finally definition, and each link is kept in its own field.
      ts.e_2 googlePayRepositoryFactory = (ts.e_2) (googlePayRepositoryFactoryProvider = ts.e_2.a(googlePayModuleParam, contextProvider, loggerProvider, errorReporterProvider));
      googlePayDefinitionProvider = gu.c_2.a(googlePayLauncherFactoryProvider = ts.g_2.b(googlePayLauncherFactory = com.stripe.android.googlepaylauncher.a0_2.a(contextProvider, googlePayRepositoryFactory, analyticsRequestFactoryProvider, requestExecutorProvider)), userFacingLoggerProvider);
      linkSettingsProvider = vs.a0_2.a(packageNameProvider, repositoryConfigProvider);
      vs.l0_2 linkApiRepository = (vs.l0_2) (linkApiRepositoryProvider = vs.l0_2.a(stripeApiRepositoryProvider, errorReporterProvider));
      // linkLauncherFactoryProvider is read at the start of initialize4 by linkLauncherProvider.
      linkLauncherFactoryProvider = vs.f_2.a(linkSettingsProvider, linkApiRepository, zs.c_2.a());
    }

    /**
     * Last step: finishes the Link launcher and inline definition, gathers the definitions into
     * the registry, and builds the confirmation handler and helper. It also builds the Link
     * session, repository and events reporter that the child components read.
     */
    private void initialize4(wr.a_2 coreModuleParam, xt.g_2 repositoryModuleParam,
        iu.i0_2 confirmationModuleParam, ts.d_2 googlePayModuleParam, j_2 paramsParam,
        String publishableKeyParam, Boolean isCompleteFlowParam, Integer statusBarColorParam,
        yt.g_2 paymentConfigurationParam, String packageNameParam,
        Application contextParam, SavedStateHandle savedStateHandleParam) {
      linkLauncherProvider = gx.d_2.c(vs.r_2.a(storeComponentBuilderProvider, packageNameProvider, linkLauncherFactoryProvider, linkAccountStoreProvider));
      // linkStoreProvider is built from savedStateHandleProvider and shared by the inline
      // definition below and by LinkComponentImpl's account update provider.
      gx.j_2 linkStore = linkStoreProvider = gx.d_2.c(o0_2.a(savedStateHandleProvider));
      linkInlineDefinitionProvider = ju.b_2.a(linkLauncherProvider, linkAccountStoreProvider, linkStore);
      // shopPayLauncherProvider is keyed by packageNameProvider, and the definition built from it
      // is the last entry in the set.
      shopPayDefinitionProvider = lu.b_2.a(shopPayLauncherProvider = com.stripe.android.shoppay.i_2.a(packageNameProvider));
      // The eleven confirmation definitions are gathered into one set.
      definitionRegistryProvider = hu.b_2.a(definitionSetProvider = gx.l_2.a(11, 0).a(intentDefinitionProvider).a(linkDefinitionProvider).a(customDefinitionProvider).a(gatedDefinitionProvider).a(reportedDefinitionProvider).a(defaultDefinitionProvider).a(packageDefinitionProvider).a(keyedDefinitionProvider).a(googlePayDefinitionProvider).a(linkInlineDefinitionProvider).a(shopPayDefinitionProvider).b());
      // The store made from contextProvider becomes the last input of the confirmation handler
      // factory below.
      confirmationStoreProvider = com.stripe.android.paymentelement.confirmation.i_2.a(paymentSheetStoreProvider = com.stripe.android.paymentsheet.r_2.a(contextProvider,
          nu.e_2.a()));
      // Three layers nest here. The confirmation handler factory takes the definition registry,
      // saved state, error reporter, logger and store. i0_2 combines it with scopeProvider into
      // confirmationHandlerProvider, and n0_2 builds confirmationHelperProvider on top. The submit
      // provider in FormActivitySubcomponentImpl reads both the handler and the helper.
      confirmationHelperProvider = gx.d_2.c(n0_2.a(confirmationHandlerProvider = gx.d_2.c(i0_2.a(confirmationHandlerFactoryProvider = com.stripe.android.paymentelement.confirmation.k_2.a(definitionRegistryProvider, savedStateHandleProvider,
          errorReporterProvider, nu.e_2.a(), loggerProvider, confirmationStoreProvider), scopeProvider))));
      linkSessionProvider = gx.d_2.c(at.e_2.a(loggerProvider, nu.e_2.a()));
      coreSettingsProvider = gx.d_2.c(wr.b_2.a(coreModuleParam));
      // This repository depends on linkSessionProvider and coreSettingsProvider from the two lines
      // above, so they must stay ahead of it. LinkComponentImpl reads it through
      // linkRepositoryProviderOf.
      linkRepositoryProvider = gx.d_2.c(linkRepositoryFactory = ct.b_2.a(applicationProvider, repositoryConfigProvider, publishableKeySupplierProvider, accountIdSupplierProvider, stripeApiRepositoryProvider, linkSessionProvider, nu.e_2.a(), coreSettingsProvider, errorReporterProvider));
      // linkEventsReporterProvider is read by StoreComponentImpl and LinkComponentImpl through
      // linkEventsReporterProviderOf.
      linkEventsReporterProvider = gx.d_2.c(linkEventsReporterFactory = ws.d_2.a(requestExecutorProvider, analyticsRequestFactoryProvider, errorReporterProvider, nu.e_2.a(), loggerProvider, nu.h_2.a()));
    }

    @Override
    public f0_2 viewModel() {
      // Builds a new f0_2 on each call from this component and the current scopeProvider value,
      // cast to o00.o0_2.
      return new f0_2(this, (o00.o0_2) scopeProvider.get());
    }

    @Override
    public nu.v_2 stateHolder() {
      // Returns a value from the same stateHolderProvider that the form, interactor, selection
      // handler and submit providers take.
      return (nu.v_2) stateHolderProvider.get();
    }

    @Override
    public x.a_2 subcomponentFactory() {
      // Each call returns a new factory, but every one points at this component, so all activity
      // subcomponents share its providers.
      return new FormActivitySubcomponentFactory(formComponent);
    }
  }

  /**
   * Child component created by StoreComponentBuilder.build(). Each instance builds its own
   * interactor provider from the parent's linkEventsReporterProvider, so separate builds do not
   * share that provider.
   */
  private static final class StoreComponentImpl implements at.c_2 {
    private gx.j_2 savePaymentMethodSessionInteractorFactory;

    private gx.j_2 savePaymentMethodSessionInteractorProvider;

    private final StoreComponentImpl storeComponentImpl = this;

    private final FormComponentImpl formComponent;

    private StoreComponentImpl(FormComponentImpl formComponentParam) {
      formComponent = formComponentParam;
      initialize();
    }

    private void initialize() {
      savePaymentMethodSessionInteractorProvider = gx.d_2.c(savePaymentMethodSessionInteractorFactory = ws.b_2.a(FormComponentImpl.linkEventsReporterProviderOf(formComponent)));
    }

    @Override
    public ws.e_2 a() {
      // Returns the value of the provider built in initialize, cast to ws.e_2.
      return (ws.e_2) savePaymentMethodSessionInteractorProvider.get();
    }
  }

  /**
   * Child component built by LinkComponentBuilder around one vs.l_2 configuration. It combines its
   * own providers, all seeded from that configuration, with the parent's repository, gate factory,
   * error reporter, events reporter, store and logger providers.
   */
  private static final class LinkComponentImpl extends at.f_2 {
    private gx.j_2 linkInlineConfigurationArgProvider;

    private gx.j_2 linkStateHolderFactory;

    private gx.j_2 linkStateHolderProvider;

    private gx.j_2 linkResourcesProvider;

    private gx.j_2 linkAccountManagerFactory;

    private gx.j_2 linkAccountManagerProvider;

    private gx.j_2 linkAccountUpdateFactory;

    private gx.j_2 linkAccountUpdateProvider;

    private gx.j_2 linkAuthFactory;

    private gx.j_2 linkAuthProvider;

    private ht.h_2 linkInlineFactory;

    private gx.j_2 linkInlineProvider;

    private final LinkComponentImpl linkComponentImpl = this;

    private final FormComponentImpl formComponent;

    /**
     * Kept as a plain field so that a() returns the configuration directly instead of through a
     * provider.
     */
    private final vs.l_2 linkInlineConfigurationArg;

    private LinkComponentImpl(FormComponentImpl formComponentParam, vs.l_2 linkInlineConfigurationArgParam) {
      formComponent = formComponentParam;
      linkInlineConfigurationArg = linkInlineConfigurationArgParam;
      initialize(linkInlineConfigurationArgParam);
    }

    private void initialize(vs.l_2 linkInlineConfigurationArgParam) {
      // Order matters in this method. The state holder feeds the account manager, the manager
      // feeds the account update provider, and the auth and inline providers both read that update
      // provider.
      linkStateHolderProvider = gx.d_2.c(linkStateHolderFactory = zs.b_2.a(linkInlineConfigurationArgProvider = gx.f_2.a(linkInlineConfigurationArgParam)));
      linkResourcesProvider = nr.b_2.a(FormComponentImpl.applicationProviderOf(formComponent));
      linkAccountManagerProvider = gx.d_2.c(linkAccountManagerFactory = com.stripe.android.link.account.e_2.a(linkStateHolderProvider, FormComponentImpl.linkRepositoryProviderOf(formComponent), FormComponentImpl.linkGateFactoryProviderOf(formComponent), FormComponentImpl.errorReporterProviderOf(formComponent), linkInlineConfigurationArgProvider, linkResourcesProvider));
      linkAccountUpdateProvider = gx.d_2.c(linkAccountUpdateFactory = com.stripe.android.link.account.c_2.a(FormComponentImpl.linkStoreProviderOf(formComponent), linkInlineConfigurationArgProvider, FormComponentImpl.linkRepositoryProviderOf(formComponent), FormComponentImpl.linkEventsReporterProviderOf(formComponent), FormComponentImpl.errorReporterProviderOf(formComponent),
          at.l_2.a(), linkAccountManagerProvider));
      linkAuthProvider = gx.d_2.c(linkAuthFactory = xs.b_2.a(linkStateHolderProvider, FormComponentImpl.linkGateFactoryProviderOf(formComponent), linkAccountUpdateProvider, linkInlineConfigurationArgProvider, FormComponentImpl.errorReporterProviderOf(formComponent), nu.e_2.a()));
      // linkInlineProvider comes from at.h_2.b applied to the factory kept in linkInlineFactory,
      // while its neighbours go through gx.d_2.c.
      linkInlineProvider = at.h_2.b(linkInlineFactory = ht.h_2.a(linkInlineConfigurationArgProvider, linkAccountUpdateProvider, FormComponentImpl.linkEventsReporterProviderOf(formComponent), FormComponentImpl.loggerProviderOf(formComponent)));
    }

    @Override
    public vs.l_2 a() {
      return linkInlineConfigurationArg;
    }

    @Override
    public at.g_2 b() {
      // b() through e() each read one provider and cast the value to the method's declared return
      // type.
      return (at.g_2) linkInlineProvider.get();
    }

    @Override
    public com.stripe.android.link.account.g_2 c() {
      return (com.stripe.android.link.account.g_2) linkAccountUpdateProvider.get();
    }

    @Override
    public xs.c_2 d() {
      return (xs.c_2) linkAuthProvider.get();
    }

    @Override
    public zs.d_2 e() {
      return (zs.d_2) linkStateHolderProvider.get();
    }
  }

  /**
   * Per-activity component. It wraps the lifecycle and view model store owners, builds a submit
   * provider on top of the parent's providers, and passes values to FormActivity when a() is
   * called.
   */
  private static final class FormActivitySubcomponentImpl implements x {
    private gx.j_2 lifecycleOwnerProvider;

    private gx.j_2 viewModelStoreOwnerProvider;

    private gx.j_2 submitProvider;

    private final FormActivitySubcomponentImpl formActivitySubcomponentImpl = this;

    private final FormComponentImpl formComponent;

    private FormActivitySubcomponentImpl(FormComponentImpl formComponentParam, f.c_2 viewModelStoreOwnerParam,
        LifecycleOwner lifecycleOwnerParam) {
      formComponent = formComponentParam;
      initialize(viewModelStoreOwnerParam, lifecycleOwnerParam);
    }

    private void initialize(f.c_2 viewModelStoreOwnerParam, LifecycleOwner lifecycleOwnerParam) {
      lifecycleOwnerProvider = gx.f_2.a(lifecycleOwnerParam);
      viewModelStoreOwnerProvider = gx.f_2.a(viewModelStoreOwnerParam);
      // FormViewModelFactory.create matches arguments by position. Slot two gets the confirmation
      // handler, slot four the state holder, five the payment method form, six the state store,
      // seven the event reporter, ten the scope and eleven the confirmation helper.
      submitProvider = gx.d_2.c(FormViewModelFactory.create(FormComponentImpl.paramsProviderOf(formComponent), FormComponentImpl.confirmationHandlerProviderOf(formComponent), FormComponentImpl.paymentConfigurationProviderOf(formComponent), FormComponentImpl.stateHolderProviderOf(formComponent),
          FormComponentImpl.paymentMethodFormProviderOf(formComponent), FormComponentImpl.stateStoreProviderOf(formComponent), FormComponentImpl.eventReporterProviderOf(formComponent), lifecycleOwnerProvider, viewModelStoreOwnerProvider, FormComponentImpl.scopeProviderOf(formComponent), FormComponentImpl.confirmationHelperProviderOf(formComponent)));
    }

    /**
     * Hands the instance to p0_2.d, b, c and a with the interactor (cast to c0_2), the event
     * reporter, the payment method form (cast to w_2) and the submit value (cast to v_2). The
     * first three come from the parent and only the last from this subcomponent.
     */
    private FormActivity injectFormActivity(FormActivity instance) {
      p0_2.d(instance, (c0_2) FormComponentImpl.interactorProviderOf(formComponent).get());
      p0_2.b(instance, (EventReporter) FormComponentImpl.eventReporterProviderOf(formComponent).get());
      p0_2.c(instance, (w_2) FormComponentImpl.paymentMethodFormProviderOf(formComponent).get());
      p0_2.a(instance, (v_2) submitProvider.get());
      return instance;
    }

    @Override
    public void a(FormActivity formActivity) {
      // Returns nothing; injectFormActivity gives back the same FormActivity object it received.
      injectFormActivity(formActivity);
    }
  }

  /**
   * Holds only the parent component; each build() returns a new StoreComponentImpl.
   */
  private static final class StoreComponentBuilder implements at.c_2.a_2 {
    private final FormComponentImpl formComponent;

    private StoreComponentBuilder(FormComponentImpl formComponentParam) {
      formComponent = formComponentParam;
    }

    @Override
    public at.c_2 build() {
      return new StoreComponentImpl(formComponent);
    }
  }

  /**
   * Callers set a configuration through f() and then call build(); each build() makes a new
   * LinkComponentImpl bound to this builder's parent.
   */
  private static final class LinkComponentBuilder implements at.f_2.a_2 {
    private vs.l_2 linkInlineConfigurationArg;

    private final FormComponentImpl formComponent;

    private LinkComponentBuilder(FormComponentImpl formComponentParam) {
      formComponent = formComponentParam;
    }

    @Override
    public LinkComponentBuilder f(vs.l_2 linkInlineConfigurationArgParam) {
      // The argument passes through i_2.b and is cast back to vs.l_2; returning this lets the call
      // chain straight into build().
      linkInlineConfigurationArg = (vs.l_2) i_2.b(linkInlineConfigurationArgParam);
      return this;
    }

    @Override
    public at.f_2 build() {
      // build() hands the stored configuration and vs.l_2.class to i_2.a before constructing, so a
      // builder whose f() was never called reaches that call with null.
      i_2.a(linkInlineConfigurationArg, vs.l_2.class);
      return new LinkComponentImpl(formComponent, linkInlineConfigurationArg);
    }
  }

  /**
   * Every a() call yields a new FormActivitySubcomponentImpl. Each activity therefore gets its own
   * submit provider while sharing the parent's providers.
   */
  private static final class FormActivitySubcomponentFactory implements x.a_2 {
    private final FormComponentImpl formComponent;

    private FormActivitySubcomponentFactory(FormComponentImpl formComponentParam) {
      formComponent = formComponentParam;
    }

    @Override
    public x a(f.c_2 viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
      // Both owners go through i_2.b before the subcomponent is built from them.
      i_2.b(viewModelStoreOwner);
      i_2.b(lifecycleOwner);
      return new FormActivitySubcomponentImpl(formComponent, viewModelStoreOwner, lifecycleOwner);
    }
  }
}
