/*
 * Produces a FormBinder from a Confirmation: get() reads the Confirmation provider on each call
 * and passes the value to FormModule.Companion.provideFormBinder, whose result goes through
 * gx.i_2.e.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentelement.confirmation.Confirmation;

import gx.i_2;
import gx.j_2;

public final class FormBinderFactory implements gx.e_2<FormBinder> {
    private final j_2<Confirmation> confirmationProvider;

    public FormBinderFactory(j_2<Confirmation> confirmationProvider) {
        this.confirmationProvider = confirmationProvider;
    }

    public static FormBinderFactory create(j_2<Confirmation> confirmationProvider) {
        return new FormBinderFactory(confirmationProvider);
    }

    /**
     * ConfirmationFactory in this package produces the Confirmation type that this method takes.
     */
    public static FormBinder provideFormBinder(Confirmation confirmation) {
        return i_2.e(FormModule.Companion.provideFormBinder(confirmation));
    }

    @Override
    public FormBinder get() {
        return provideFormBinder(confirmationProvider.get());
    }
}
