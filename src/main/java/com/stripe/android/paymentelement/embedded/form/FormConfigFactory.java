/*
 * Supplies the form-level o00.o0_2 value from FormModule.Companion.provideFormConfig; with no
 * inputs, one shared factory serves every create() caller.
 */
package com.stripe.android.paymentelement.embedded.form;

import gx.i_2;

public final class FormConfigFactory implements gx.e_2<o00.o0_2> {
    public static FormConfigFactory create() {
        return Holder.INSTANCE;
    }

    public static o00.o0_2 provideFormConfig() {
        return i_2.e(FormModule.Companion.provideFormConfig());
    }

    @Override
    public o00.o0_2 get() {
        return provideFormConfig();
    }

    /**
     * The JVM initializes Holder, and so INSTANCE, on the first create() call.
     */
    private abstract static class Holder {
        static final FormConfigFactory INSTANCE = new FormConfigFactory();
    }
}
