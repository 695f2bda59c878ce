/*
 * Builds the dependency graph for the manage screen. factory() returns a builder whose create()
 * takes a SavedStateHandle, PaymentMethodMetadata, Context and String and constructs a
 * ManageComponentImpl. Its constructor fills the source fields in two ordered passes: initialize
 * wires services that need only those inputs, then initializeDependencies closes the cycle among
 * the delegate, presenter, interactor, state and view model. The finished component injects a
 * ManageActivity, exposes the saved-state and manage-state holders, and opens form subcomponents
 * that share its scope value.
 */
package com.stripe.android.paymentelement.embedded.manage;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.RequestExecutorFactory;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.ManageStateProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.analytics.EventReporterFactory;

import common.AnalyticsFactory;
import common.DispatchersFactory;
import common.LocaleConfigFactory;
import common.ManageStateHolderFactory;
import common.ProcessFactory;
import common.ResourceFactory;
import common.SavedStateHolder;
import common.SavedStateHolderFactory;
import common.SessionIdFactory;
import common.SessionStoreFactory;
import common.SettingsFactory;
import common.TimeFactory;

import errors.ErrorReporterFactory;

import interactor.ManageInteractorDelegateFactory;

import link.LinkAccountHolderFactory;
import link.LinkAccountManagerFactory;
import link.LinkEvents;
import link.PaymentConfigFactory;

import o00.o0_2;

import app.provider.PersonalizedAdsFactory;
import app.provider.SettingsSource;

import ui.UiContextFactory;

import usage.UsageMonitorFactory;

public abstract class ManageComponent {
    /**
     * Returns a new ManageComponentFactoryImpl on each call; the impl has no state of its own.
     */
    public static ManageSubcomponent.Factory factory() {
        return new ManageComponentFactoryImpl();
    }

    private static final class ManageComponentFactoryImpl implements ManageSubcomponent.Factory {
        /**
         * Passes all four arguments to gx.i_2.b, then builds a component with a freshly
         * constructed SettingsSource and LinkEvents, so no two components share those two objects.
         */
        @Override
        public ManageSubcomponent create(SavedStateHandle handle, PaymentMethodMetadata metadata,
                                         Context context, String argument) {
            gx.i_2.b(handle);
            gx.i_2.b(metadata);
            gx.i_2.b(context);
            gx.i_2.b(argument);
            return new ManageComponentImpl(new SettingsSource(), new LinkEvents(), handle, metadata, context, argument);
        }
    }

    private static final class ManageComponentImpl implements ManageSubcomponent {
        private gx.j_2 savedStateHolderProvider;

        private gx.j_2 eventReporterFactory;

        private gx.j_2 linkAccountManagerProvider;

        private gx.j_2 handleProvider;

        private gx.j_2 metadataProvider;

        private gx.j_2 contextProvider;

        private gx.j_2 eventReporterProvider;

        /**
         * Holds the gx.d_2.c-wrapped ManageInteractorDelegateFactory output, not a
         * ManageInteractor; ManageDelegateFactory receives it as its dependencies source.
         */
        private gx.j_2 manageInteractorProvider;

        /**
         * Built as new gx.c_2() with no arguments and paired with the ManageViewModelFactory
         * source only at the end of initializeDependencies; injectManageActivity casts its get()
         * result to ActivityUtils.
         */
        private gx.j_2 manageDelegateFactory;

        private gx.j_2 argumentProvider;

        /**
         * Holds the ManageConfigFactory output; its o0_2 value goes to ManageDelegateFactory,
         * ManageViewModelFactory and every FormSubcomponentBuilder.
         */
        private gx.j_2 scope;

        private gx.j_2 manageSelectionProvider;

        /**
         * Holds the PersonalizedAdsFactory output built from the SettingsSource given to the
         * constructor. The request executor, error reporter, link account manager and interactor
         * delegate all read it.
         */
        private gx.j_2 settingsProvider;

        /**
         * Holds the ResourceFactory source, not a locale; ManageInteractorDelegateFactory receives
         * it.
         */
        private gx.j_2 localeProvider;

        private gx.j_2 manageInteractorFactory;

        private gx.j_2 manageStateHolderProvider;

        private gx.j_2 processProvider;

        private gx.j_2 manageStateFlowFactory;

        private gx.j_2 manageStateFactory;

        private gx.j_2 requestExecutorProvider;

        private gx.j_2 errorReporterProvider;

        private gx.j_2 paymentConfigProvider;

        /**
         * The second gx.c_2 object. ManageDelegateFactory gets it as activityUtilsProvider and
         * ManageStateFactory as its renderer before it is paired with ManagePresenterFactory.
         */
        private gx.j_2 viewRendererProvider;

        private gx.j_2 configProvider;

        private gx.j_2 linkAccountHolderFactory;

        private gx.j_2 sessionStoreProvider;

        private gx.j_2 uiContextProvider;

        private gx.j_2 usageMonitorFactory;

        private gx.j_2 manageDelegateProvider;

        private final ManageComponentImpl self = ManageComponentImpl.this;

        /**
         * initialize must run first, because initializeDependencies reads fields that only
         * initialize assigns, such as eventReporterProvider, scope and both gx.c_2 objects.
         */
        private ManageComponentImpl(SettingsSource settingsSourceParam, LinkEvents linkEventsParam,
                                    SavedStateHandle handle, PaymentMethodMetadata metadata, Context context, String argument) {
            initialize(settingsSourceParam, linkEventsParam, handle, metadata, context, argument);
            initializeDependencies(settingsSourceParam, linkEventsParam, handle, metadata, context, argument);
        }

        /**
         * Builds sources leaves-first: it wraps the four create() arguments with gx.f_2.a, then
         * adds services that depend only on them, and ends with the two gx.c_2 objects that later
         * sources are wired into.
         */
        private void initialize(SettingsSource settingsSourceParam, LinkEvents linkEventsParam,
                                SavedStateHandle handle, PaymentMethodMetadata metadata, Context context, String argument) {
            this.handleProvider = gx.f_2.a(handle);
            this.savedStateHolderProvider = gx.d_2.c(SavedStateHolderFactory.create(handleProvider));
            this.metadataProvider = gx.f_2.a(metadata);
            ManageStateFlowFactory manageStateFlowFactory = ManageStateFlowFactory.create(metadataProvider);
            this.manageStateFlowFactory = manageStateFlowFactory;
            this.manageStateHolderProvider = gx.d_2.c(ManageStateHolderFactory.create(handleProvider, savedStateHolderProvider, manageStateFlowFactory));
            this.scope = gx.d_2.c(ManageConfigFactory.create());
            this.contextProvider = gx.f_2.a(context);
            PersonalizedAdsFactory personalizedAdsFactory = PersonalizedAdsFactory.create(settingsSourceParam, SettingsFactory.create());
            this.settingsProvider = gx.d_2.c(personalizedAdsFactory);
            // DispatchersFactory.create() is called anew wherever a dispatcher source is needed
            // rather than kept in a field.
            this.requestExecutorProvider = RequestExecutorFactory.create(settingsProvider, DispatchersFactory.create());
            this.errorReporterProvider = ErrorReporterFactory.create(contextProvider, DispatchersFactory.create(), settingsProvider);
            ResourceFactory resourceFactory = ResourceFactory.create(contextProvider);
            this.localeProvider = resourceFactory;
            LocaleConfigFactory localeConfigFactory = LocaleConfigFactory.create(resourceFactory);
            this.configProvider = localeConfigFactory;
            // Combines the context, the LocaleConfigFactory built from resources, and a
            // TimeFactory source; the event reporter, link account manager and usage monitor read
            // it.
            this.paymentConfigProvider = PaymentConfigFactory.create(contextProvider, localeConfigFactory, TimeFactory.create());
            this.argumentProvider = gx.f_2.a(argument);
            this.sessionStoreProvider = SessionStoreFactory.create(argumentProvider);
            this.uiContextProvider = UiContextFactory.create(contextProvider);
            // Takes ten sources, including metadataProvider and the session store derived from the
            // String argument; later consumers all use the gx.d_2.c-wrapped eventReporterProvider,
            // not this bare factory.
            EventReporterFactory eventReporterFactory = EventReporterFactory.create(contextProvider, AnalyticsFactory.create(), requestExecutorProvider, errorReporterProvider, paymentConfigProvider, SessionIdFactory.create(), sessionStoreProvider, DispatchersFactory.create(), uiContextProvider, metadataProvider);
            this.eventReporterFactory = eventReporterFactory;
            this.eventReporterProvider = gx.d_2.c(eventReporterFactory);
            LinkAccountHolderFactory linkAccountHolderFactory = LinkAccountHolderFactory.create(linkEventsParam);
            this.linkAccountHolderFactory = linkAccountHolderFactory;
            this.linkAccountManagerProvider = LinkAccountManagerFactory.create(contextProvider, configProvider, linkAccountHolderFactory, DispatchersFactory.create(), TimeFactory.create(), paymentConfigProvider, requestExecutorProvider, settingsProvider);
            UsageMonitorFactory usageMonitorFactory = UsageMonitorFactory.create(requestExecutorProvider, paymentConfigProvider);
            this.usageMonitorFactory = usageMonitorFactory;
            this.manageInteractorProvider = gx.d_2.c(ManageInteractorDelegateFactory.create(linkAccountManagerProvider, localeProvider, settingsProvider, usageMonitorFactory, DispatchersFactory.create(), TimeFactory.create()));
            // Created before any consumer exists, so that factories built in
            // initializeDependencies can hold it before it has a source of its own.
            this.manageDelegateFactory = new gx.c_2();
            this.processProvider = gx.d_2.c(ProcessFactory.create());
            this.viewRendererProvider = new gx.c_2();
        }

        /**
         * The graph has a cycle: ManageViewModelFactory needs ManageStateFactory, which needs
         * viewRendererProvider and ManageInteractorFactory, and these and ManageDelegateFactory
         * need manageDelegateFactory, the object the view model source is finally paired with. The
         * parameters are not read here.
         */
        private void initializeDependencies(SettingsSource settingsSourceParam,
                                            LinkEvents linkEventsParam, SavedStateHandle handle, PaymentMethodMetadata metadata,
                                            Context context, String argument) {
            // Argument order matters: the DispatchersFactory source fills primaryFlowProvider,
            // processProvider fills secondaryFlowProvider, manageDelegateFactory fills actions,
            // and viewRendererProvider fills activityUtilsProvider.
            this.manageDelegateProvider = ManageDelegateFactory.create(eventReporterProvider, manageInteractorProvider, savedStateHolderProvider, manageStateHolderProvider, manageDelegateFactory, metadataProvider, DispatchersFactory.create(), processProvider, scope, viewRendererProvider);
            ManageSelectionFactory manageSelectionFactory = ManageSelectionFactory.create(manageDelegateProvider);
            this.manageSelectionProvider = gx.d_2.c(manageSelectionFactory);
            // Pairs viewRendererProvider with ManagePresenterFactory, which takes
            // manageSelectionProvider as its actions and manageDelegateFactory as its activity
            // utils.
            gx.c_2.a(viewRendererProvider, ManagePresenterFactory.create(manageSelectionProvider, metadataProvider, manageStateHolderProvider, savedStateHolderProvider, eventReporterProvider, manageDelegateFactory));
            ManageInteractorFactory manageInteractorFactory = ManageInteractorFactory.create(metadataProvider, manageStateHolderProvider, savedStateHolderProvider, manageSelectionProvider, eventReporterProvider, manageDelegateFactory);
            this.manageInteractorFactory = manageInteractorFactory;
            ManageStateFactory manageStateFactory = ManageStateFactory.create(manageStateHolderProvider, metadataProvider, viewRendererProvider, this.manageInteractorFactory);
            this.manageStateFactory = manageStateFactory;
            // This is the last step: only now is manageDelegateFactory paired with a source, the
            // gx.d_2.c-wrapped ManageViewModelFactory, while every factory built above already
            // holds a reference to it.
            gx.c_2.a(manageDelegateFactory, gx.d_2.c(ManageViewModelFactory.create(manageStateFactory, scope, eventReporterProvider)));
        }

        /**
         * The casts are needed because the fields are raw gx.j_2; the same activity instance is
         * returned.
         */
        private ManageActivity injectManageActivity(ManageActivity instance) {
            ManageActivityInjector.injectManageStateProvider(instance, (ManageStateProvider) manageStateHolderProvider.get());
            ManageActivityInjector.injectViewModel(instance, (ActivityUtils) manageDelegateFactory.get());
            ManageActivityInjector.injectFormStateProvider(instance, (SavedStateHolder) savedStateHolderProvider.get());
            ManageActivityInjector.injectEventReporter(instance, (EventReporter) eventReporterProvider.get());
            return instance;
        }

        @Override
        public FormSubcomponentBuilder formSubcomponent() {
            // Each call returns a new builder that shares this component and the o0_2 value from
            // scope.
            return new FormSubcomponentBuilder(this, (o0_2) scope.get());
        }

        @Override
        public SavedStateHolder formStateProvider() {
            return (SavedStateHolder) savedStateHolderProvider.get();
        }

        @Override
        public void inject(ManageActivity activity) {
            injectManageActivity(activity);
        }

        @Override
        public ManageStateProvider manageStateProvider() {
            return (ManageStateProvider) manageStateHolderProvider.get();
        }
    }
}
