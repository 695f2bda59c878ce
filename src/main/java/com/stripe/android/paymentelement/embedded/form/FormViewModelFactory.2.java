/*
 * Assembles a FormViewModel from eight injected providers. get() reads each provider once, in
 * constructor-argument order, and passes the values to provideFormViewModel. That method calls the
 * FormViewModel constructor directly instead of going through FormModule. Nothing is cached, so
 * every get() yields a new FormViewModel.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.FormArguments;
import common.SavedStateHolder;

import gx.j_2;

public final class FormViewModelFactory implements gx.e_2<FormViewModel> {
    private final j_2<PaymentMethodMetadata> metadataProvider;

    private final j_2<String> argumentProvider;

    /**
     * Read as a boxed Boolean and unboxed for the primitive parameter of provideFormViewModel; if
     * this provider returns null, get() throws NullPointerException.
     */
    private final j_2<Boolean> flagProvider;

    /**
     * Yields a SavedStateHolder, the same type that ManageComponent exposes through
     * formStateProvider(); it becomes the fourth constructor argument.
     */
    private final j_2<SavedStateHolder> formStateProvider;

    private final j_2<FormArguments> formArgumentsProvider;

    private final j_2<o00.o0_2> scopeProvider;

    /**
     * Yields a FormViewModelProvider, the type that FormActivityInjector assigns to
     * FormActivity.viewModel; here it is handed into the FormViewModel being built.
     */
    private final j_2<FormViewModelProvider> viewModelFactoryProvider;

    private final j_2<EventReporter> reporterProvider;

    /**
     * Only stores the providers; none is read until get() runs.
     */
    public FormViewModelFactory(j_2<PaymentMethodMetadata> metadataProvider,
                                j_2<String> argumentProvider, j_2<Boolean> flagProvider,
                                j_2<SavedStateHolder> formStateProvider,
                                j_2<FormArguments> formArgumentsProvider,
                                j_2<o00.o0_2> scopeProvider,
                                j_2<FormViewModelProvider> viewModelFactoryProvider,
                                j_2<EventReporter> reporterProvider) {
        this.metadataProvider = metadataProvider;
        this.argumentProvider = argumentProvider;
        this.flagProvider = flagProvider;
        this.formStateProvider = formStateProvider;
        this.formArgumentsProvider = formArgumentsProvider;
        this.scopeProvider = scopeProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Returns a fresh factory on every call. Unlike FormConfigFactory there is no shared instance,
     * because each instance holds its own providers.
     */
    public static FormViewModelFactory create(j_2<PaymentMethodMetadata> metadataProvider,
                                              j_2<String> argumentProvider,
                                              j_2<Boolean> flagProvider,
                                              j_2<SavedStateHolder> formStateProvider,
                                              j_2<FormArguments> formArgumentsProvider,
                                              j_2<o00.o0_2> scopeProvider,
                                              j_2<FormViewModelProvider> viewModelFactoryProvider,
                                              j_2<EventReporter> reporterProvider) {
        return new FormViewModelFactory(metadataProvider, argumentProvider, flagProvider, formStateProvider, formArgumentsProvider, scopeProvider, viewModelFactoryProvider, reporterProvider);
    }

    /**
     * Takes already-resolved values, so code holding them can build a FormViewModel without
     * providers; flag is a primitive boolean here.
     */
    public static FormViewModel provideFormViewModel(PaymentMethodMetadata metadata, String argument,
                                                     boolean flag, SavedStateHolder formState,
                                                     FormArguments formArguments,
                                                     o00.o0_2 scope,
                                                     FormViewModelProvider viewModelFactory,
                                                     EventReporter reporter) {
        return new FormViewModel(metadata, argument, flag, formState, formArguments, scope, viewModelFactory, reporter);
    }

    @Override
    public FormViewModel get() {
        // Java evaluates these arguments left to right, so metadataProvider is read first and
        // reporterProvider last; if one throws, the providers after it are never read.
        return provideFormViewModel(metadataProvider.get(), argumentProvider.get(), flagProvider.get(), formStateProvider.get(), formArgumentsProvider.get(), scopeProvider.get(), viewModelFactoryProvider.get(), reporterProvider.get());
    }
}
