/*
 * Builds a Confirmation from two inputs, the Confirmation.Params and an o00.o0_2 value. Each is
 * read from its own provider on every get() call and forwarded to
 * FormModule.Companion.provideConfirmation through the static provideConfirmation.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentelement.confirmation.Confirmation;

import gx.i_2;
import gx.j_2;

public final class ConfirmationFactory implements gx.e_2<Confirmation> {
    private final j_2<Confirmation.Params> paramsProvider;

    /**
     * Supplies the second argument of provideConfirmation; FormConfigFactory in this package
     * produces values of this same o00.o0_2 type.
     */
    private final j_2<o00.o0_2> configProvider;

    public ConfirmationFactory(j_2<Confirmation.Params> paramsProvider,
                               j_2<o00.o0_2> configProvider) {
        this.paramsProvider = paramsProvider;
        this.configProvider = configProvider;
    }

    public static ConfirmationFactory create(j_2<Confirmation.Params> paramsProvider,
                                             j_2<o00.o0_2> configProvider) {
        return new ConfirmationFactory(paramsProvider, configProvider);
    }

    public static Confirmation provideConfirmation(Confirmation.Params params,
                                                   o00.o0_2 config) {
        return i_2.e(FormModule.Companion.provideConfirmation(params, config));
    }

    @Override
    public Confirmation get() {
        return provideConfirmation(paramsProvider.get(), configProvider.get());
    }
}
