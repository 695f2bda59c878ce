/*
 * Derives the manage-state flow, a kotlinx.coroutines.flow.n0_2, from PaymentMethodMetadata via
 * ManageModule.Companion.provideManageStateFlow, reading the metadata provider on each get().
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import gx.j_2;

public final class ManageStateFlowFactory implements gx.e_2<kotlinx.coroutines.flow.n0_2> {
    private final j_2<PaymentMethodMetadata> metadataProvider;

    public ManageStateFlowFactory(j_2<PaymentMethodMetadata> metadataProvider) {
        this.metadataProvider = metadataProvider;
    }

    /**
     * ManageComponent stores the factory returned here unwrapped and passes it as the third input
     * of ManageStateHolderFactory.create.
     */
    public static ManageStateFlowFactory create(j_2<PaymentMethodMetadata> metadataProvider) {
        return new ManageStateFlowFactory(metadataProvider);
    }

    public static kotlinx.coroutines.flow.n0_2 provideManageStateFlow(PaymentMethodMetadata metadata) {
        return gx.i_2.e(ManageModule.Companion.provideManageStateFlow(metadata));
    }

    @Override
    public kotlinx.coroutines.flow.n0_2 get() {
        return provideManageStateFlow(metadataProvider.get());
    }
}
