/*
 * Builds a ManagePresenter from six sources. get() resolves the metadata, manage state, form state
 * and event reporter providers on each call, while actionsProvider and activityUtilsProvider go to
 * the constructor unresolved. providePresenter calls the ManagePresenter constructor directly, so
 * every get() yields a new presenter. ManageComponent pairs this factory with its
 * viewRendererProvider object.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.ManageStateProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.SavedStateHolder;

import gx.j_2;

public final class ManagePresenterFactory implements gx.e_2<ManagePresenter> {
    /**
     * A raw j_2; ManageComponent passes its manageSelectionProvider here.
     */
    private final j_2 actionsProvider;

    private final j_2<PaymentMethodMetadata> metadataProvider;

    private final j_2<ManageStateProvider> manageStateProvider;

    private final j_2<SavedStateHolder> formStateProvider;

    private final j_2<EventReporter> eventReporterProvider;

    /**
     * A raw j_2; ManageComponent passes manageDelegateFactory, which ends up yielding
     * ActivityUtils from ManageViewModelFactory.
     */
    private final j_2 activityUtilsProvider;

    /**
     * Only stores the providers; none is read until get().
     */
    public ManagePresenterFactory(j_2 actionsProvider,
                                  j_2<PaymentMethodMetadata> metadataProvider,
                                  j_2<ManageStateProvider> manageStateProvider,
                                  j_2<SavedStateHolder> formStateProvider,
                                  j_2<EventReporter> eventReporterProvider,
                                  j_2 activityUtilsProvider) {
        this.actionsProvider = actionsProvider;
        this.metadataProvider = metadataProvider;
        this.manageStateProvider = manageStateProvider;
        this.formStateProvider = formStateProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.activityUtilsProvider = activityUtilsProvider;
    }

    public static ManagePresenterFactory create(j_2 actionsProvider,
                                                j_2<PaymentMethodMetadata> metadataProvider,
                                                j_2<ManageStateProvider> manageStateProvider,
                                                j_2<SavedStateHolder> formStateProvider,
                                                j_2<EventReporter> eventReporterProvider,
                                                j_2 activityUtilsProvider) {
        return new ManagePresenterFactory(actionsProvider, metadataProvider, manageStateProvider, formStateProvider, eventReporterProvider, activityUtilsProvider);
    }

    /**
     * Both mz.a_2 parameters receive the stored providers directly from get(), while the other
     * four take resolved values.
     */
    public static ManagePresenter providePresenter(mz.a_2 actions,
                                                   PaymentMethodMetadata metadata,
                                                   ManageStateProvider manageStateProvider,
                                                   SavedStateHolder formStateProvider,
                                                   EventReporter eventReporter,
                                                   mz.a_2 activityUtils) {
        return new ManagePresenter(actions, metadata, manageStateProvider, formStateProvider, eventReporter, activityUtils);
    }

    @Override
    public ManagePresenter get() {
        // Reads four providers left to right; if any of them throws, no presenter is built.
        return providePresenter(actionsProvider, metadataProvider.get(), manageStateProvider.get(), formStateProvider.get(), eventReporterProvider.get(), activityUtilsProvider);
    }
}
