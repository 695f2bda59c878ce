/*
 * Builds a ManageInteractor from six sources. get() resolves the metadata, manage state, form
 * state, selection and event reporter providers on each call and passes actionsProvider through
 * unresolved. provideManageInteractor calls the constructor directly, so every get() yields a new
 * interactor. ManageComponent puts this factory in the navigator slot of ManageStateFactory.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.ManageSelection;
import com.stripe.android.paymentsheet.ManageStateProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.SavedStateHolder;

import gx.j_2;

public final class ManageInteractorFactory implements gx.e_2<ManageInteractor> {
    private final j_2<PaymentMethodMetadata> metadataProvider;

    private final j_2<ManageStateProvider> manageStateProvider;

    private final j_2<SavedStateHolder> formStateProvider;

    /**
     * In ManageComponent this is the gx.d_2.c-wrapped ManageSelectionFactory output, which is
     * itself built from the ManageDelegate source.
     */
    private final j_2<ManageSelection> selectionProvider;

    private final j_2<EventReporter> eventReporterProvider;

    /**
     * A raw j_2 handed over unresolved; ManageComponent passes manageDelegateFactory, whose source
     * is ManageViewModelFactory.
     */
    private final j_2 actionsProvider;

    /**
     * Only stores the providers; nothing is read until get() runs.
     */
    public ManageInteractorFactory(j_2<PaymentMethodMetadata> metadataProvider,
                                   j_2<ManageStateProvider> manageStateProvider,
                                   j_2<SavedStateHolder> formStateProvider,
                                   j_2<ManageSelection> selectionProvider,
                                   j_2<EventReporter> eventReporterProvider,
                                   j_2 actionsProvider) {
        this.metadataProvider = metadataProvider;
        this.manageStateProvider = manageStateProvider;
        this.formStateProvider = formStateProvider;
        this.selectionProvider = selectionProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.actionsProvider = actionsProvider;
    }

    public static ManageInteractorFactory create(j_2<PaymentMethodMetadata> metadataProvider,
                                                 j_2<ManageStateProvider> manageStateProvider,
                                                 j_2<SavedStateHolder> formStateProvider,
                                                 j_2<ManageSelection> selectionProvider,
                                                 j_2<EventReporter> eventReporterProvider,
                                                 j_2 actionsProvider) {
        return new ManageInteractorFactory(metadataProvider, manageStateProvider, formStateProvider, selectionProvider, eventReporterProvider, actionsProvider);
    }

    /**
     * Static entry point that takes resolved values, except actions, which stays an mz.a_2.
     */
    public static ManageInteractor provideManageInteractor(PaymentMethodMetadata metadata,
                                                           ManageStateProvider manageStateProvider,
                                                           SavedStateHolder formStateProvider,
                                                           ManageSelection selection,
                                                           EventReporter eventReporter,
                                                           mz.a_2 actions) {
        return new ManageInteractor(metadata, manageStateProvider, formStateProvider, selection, eventReporter, actions);
    }

    @Override
    public ManageInteractor get() {
        // Five providers are read left to right; the last argument is actionsProvider itself, so
        // it is not resolved here.
        return provideManageInteractor(metadataProvider.get(), manageStateProvider.get(), formStateProvider.get(), selectionProvider.get(), eventReporterProvider.get(), actionsProvider);
    }
}
