/*
 * Builds the VerticalModeForm from a FormViewModel by way of
 * FormModule.Companion.provideVerticalModeForm. FormViewModelFactory produces that view model
 * type, and FormActivityInjector accepts the same form type for FormActivity.verticalModeForm.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.verticalmode.VerticalModeForm;

import gx.i_2;
import gx.j_2;

public final class VerticalModeFormFactory implements gx.e_2<VerticalModeForm> {
    private final j_2<FormViewModel> viewModelProvider;

    public VerticalModeFormFactory(j_2<FormViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static VerticalModeFormFactory create(j_2<FormViewModel> viewModelProvider) {
        return new VerticalModeFormFactory(viewModelProvider);
    }

    public static VerticalModeForm provideVerticalModeForm(FormViewModel viewModel) {
        return i_2.e(FormModule.Companion.provideVerticalModeForm(viewModel));
    }

    /**
     * Each call reads viewModelProvider again; nothing is stored on this factory.
     */
    @Override
    public VerticalModeForm get() {
        return provideVerticalModeForm(viewModelProvider.get());
    }
}
