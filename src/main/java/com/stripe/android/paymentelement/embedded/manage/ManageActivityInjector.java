/*
 * Assigns four dependencies straight to fields of a ManageActivity: the manage state provider, an
 * ActivityUtils stored as viewModel, a SavedStateHolder stored as formStateProvider, and the event
 * reporter. ManageComponentImpl.injectManageActivity calls all four in that order.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.ManageStateProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.SavedStateHolder;

public abstract class ManageActivityInjector implements dx.b_2 {
    public static void injectManageStateProvider(ManageActivity instance,
                                                 ManageStateProvider manageStateProvider) {
        instance.manageStateProvider = manageStateProvider;
    }

    /**
     * The ActivityUtils passed here comes from ManageViewModelFactory, reached through the
     * manageDelegateFactory field of ManageComponentImpl.
     */
    public static void injectViewModel(ManageActivity instance, ActivityUtils viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectFormStateProvider(ManageActivity instance,
                                               SavedStateHolder formStateProvider) {
        instance.formStateProvider = formStateProvider;
    }

    public static void injectEventReporter(ManageActivity instance, EventReporter eventReporter) {
        instance.eventReporter = eventReporter;
    }
}
