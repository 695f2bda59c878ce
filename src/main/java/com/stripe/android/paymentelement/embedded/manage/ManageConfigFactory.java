/*
 * Supplies the manage screen's o0_2 value from ManageModule.Companion.provideManageConfig; with no
 * inputs, it hands out one shared factory held by the Holder class.
 */
package com.stripe.android.paymentelement.embedded.manage;

import o00.o0_2;

public final class ManageConfigFactory implements gx.e_2<o0_2> {
    public static ManageConfigFactory create() {
        return Holder.INSTANCE;
    }

    public static o0_2 provideManageConfig() {
        return gx.i_2.e(ManageModule.Companion.provideManageConfig());
    }

    @Override
    public o0_2 get() {
        return provideManageConfig();
    }

    private abstract static class Holder {
        static final ManageConfigFactory INSTANCE = new ManageConfigFactory();
    }
}
