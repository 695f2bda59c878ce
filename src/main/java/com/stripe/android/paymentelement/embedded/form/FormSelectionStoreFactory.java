/*
 * Supplies a FormSelectionStore from FormModule.Companion.provideSelectionStore; the factory takes
 * no inputs, so create() returns one shared instance.
 */
package com.stripe.android.paymentelement.embedded.form;

import gx.i_2;

public final class FormSelectionStoreFactory implements gx.e_2<FormSelectionStore> {
    public static FormSelectionStoreFactory create() {
        return Holder.INSTANCE;
    }

    public static FormSelectionStore provideSelectionStore() {
        return i_2.e(FormModule.Companion.provideSelectionStore());
    }

    /**
     * Nothing is cached here; each get() calls provideSelectionStore again.
     */
    @Override
    public FormSelectionStore get() {
        return provideSelectionStore();
    }

    private abstract static class Holder {
        static final FormSelectionStoreFactory INSTANCE = new FormSelectionStoreFactory();
    }
}
