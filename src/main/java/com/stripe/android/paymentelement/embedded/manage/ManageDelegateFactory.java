/*
 * Builds a ManageDelegate from ten providers. get() resolves eight of them on each call and
 * forwards actions and activityUtilsProvider as they are, without calling get(), so those two
 * reach the ManageDelegate constructor as provider objects. provideManageDelegate constructs the
 * delegate directly, without ManageModule, so each get() returns a new instance. In
 * ManageComponent the result feeds ManageSelectionFactory.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.ManageStateProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.SavedStateHolder;

import gx.j_2;

import interactor.ManageDelegateDependencies;

import o00.o0_2;

public final class ManageDelegateFactory implements gx.e_2<ManageDelegate> {
    private final j_2<EventReporter> eventReporterProvider;

    /**
     * In ManageComponent this is the ManageInteractorDelegateFactory output stored in the
     * manageInteractorProvider field.
     */
    private final j_2<ManageDelegateDependencies> dependenciesProvider;

    private final j_2<SavedStateHolder> formStateProvider;

    private final j_2<ManageStateProvider> manageStateProvider;

    /**
     * A raw j_2 that is never resolved here; ManageComponent passes its manageDelegateFactory
     * object, whose source ends up being ManageViewModelFactory.
     */
    private final j_2 actions;

    private final j_2<PaymentMethodMetadata> metadataProvider;

    /**
     * ManageComponent fills this with a DispatchersFactory source.
     */
    private final j_2<rz.i_2> primaryFlowProvider;

    /**
     * ManageComponent fills this with the ProcessFactory source held in processProvider.
     */
    private final j_2<rz.i_2> secondaryFlowProvider;

    /**
     * When ManageComponent builds this factory, this yields the o0_2 from ManageConfigFactory.
     */
    private final j_2<o0_2> scopeProvider;

    /**
     * A raw j_2, like actions; ManageComponent passes viewRendererProvider, the object it later
     * pairs with ManagePresenterFactory.
     */
    private final j_2 activityUtilsProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public ManageDelegateFactory(j_2<EventReporter> eventReporterProvider,
                                 j_2<ManageDelegateDependencies> dependenciesProvider,
                                 j_2<SavedStateHolder> formStateProvider,
                                 j_2<ManageStateProvider> manageStateProvider,
                                 j_2 actions,
                                 j_2<PaymentMethodMetadata> metadataProvider,
                                 j_2<rz.i_2> primaryFlowProvider,
                                 j_2<rz.i_2> secondaryFlowProvider,
                                 j_2<o0_2> scopeProvider,
                                 j_2 activityUtilsProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.formStateProvider = formStateProvider;
        this.manageStateProvider = manageStateProvider;
        this.actions = actions;
        this.metadataProvider = metadataProvider;
        this.primaryFlowProvider = primaryFlowProvider;
        this.secondaryFlowProvider = secondaryFlowProvider;
        this.scopeProvider = scopeProvider;
        this.activityUtilsProvider = activityUtilsProvider;
    }

    public static ManageDelegateFactory create(j_2<EventReporter> eventReporterProvider,
                                               j_2<ManageDelegateDependencies> dependenciesProvider,
                                               j_2<SavedStateHolder> formStateProvider,
                                               j_2<ManageStateProvider> manageStateProvider,
                                               j_2 actions,
                                               j_2<PaymentMethodMetadata> metadataProvider,
                                               j_2<rz.i_2> primaryFlowProvider,
                                               j_2<rz.i_2> secondaryFlowProvider,
                                               j_2<o0_2> scopeProvider,
                                               j_2 activityUtilsProvider) {
        return new ManageDelegateFactory(eventReporterProvider, dependenciesProvider, formStateProvider, manageStateProvider, actions, metadataProvider, primaryFlowProvider, secondaryFlowProvider, scopeProvider, activityUtilsProvider);
    }

    /**
     * Takes resolved values for eight parameters and mz.a_2 for actions and manageDelegate, and
     * constructs a new ManageDelegate on every call.
     */
    public static ManageDelegate provideManageDelegate(EventReporter eventReporter,
                                                       ManageDelegateDependencies dependencies,
                                                       SavedStateHolder formStateProvider,
                                                       ManageStateProvider manageStateProvider,
                                                       mz.a_2 actions,
                                                       PaymentMethodMetadata metadata,
                                                       rz.i_2 flow, rz.i_2 secondaryFlow,
                                                       o0_2 scope,
                                                       mz.a_2 manageDelegate) {
        return new ManageDelegate(eventReporter, dependencies, formStateProvider, manageStateProvider, actions, metadata, flow, secondaryFlow, scope, manageDelegate);
    }

    @Override
    public ManageDelegate get() {
        // Arguments are evaluated left to right, so eventReporterProvider is read first; the fifth
        // and tenth arguments are the stored providers themselves.
        return provideManageDelegate(eventReporterProvider.get(), dependenciesProvider.get(), formStateProvider.get(), manageStateProvider.get(), actions, metadataProvider.get(), primaryFlowProvider.get(), secondaryFlowProvider.get(), scopeProvider.get(), activityUtilsProvider);
    }
}
