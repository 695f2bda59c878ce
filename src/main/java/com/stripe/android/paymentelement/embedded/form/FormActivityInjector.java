/*
 * Writes four dependencies straight into fields of a FormActivity: the FormViewModelProvider, the
 * VerticalModeForm, the FormStateProvider and the EventReporter. Each static method is a bare
 * assignment with no checks, so the target fields must be accessible from this package, and a
 * later call overwrites an earlier one.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeForm;

public abstract class FormActivityInjector implements dx.b_2 {
    public static void injectViewModel(FormActivity instance, FormViewModelProvider viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectVerticalModeForm(FormActivity instance, VerticalModeForm verticalModeForm) {
        instance.verticalModeForm = verticalModeForm;
    }

    public static void injectFormStateProvider(FormActivity instance, FormStateProvider formStateProvider) {
        instance.formStateProvider = formStateProvider;
    }

    public static void injectEventReporter(FormActivity instance, EventReporter eventReporter) {
        instance.eventReporter = eventReporter;
    }
}
