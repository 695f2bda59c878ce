/*
 * Builds a ManageState from four providers, which are resolved in field order on each get() and
 * passed to the ManageState constructor directly, so every call yields a new ManageState. In
 * ManageComponent the renderer comes from viewRendererProvider, which is paired with
 * ManagePresenterFactory, and the navigator comes from ManageInteractorFactory.
 * ManageViewModelFactory consumes the result.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.ManageStateProvider;

import gx.j_2;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

public final class ManageStateFactory implements gx.e_2<ManageState> {
    private final j_2<ManageStateProvider> manageStateProvider;

    private final j_2<PaymentMethodMetadata> metadataProvider;

    /**
     * ManageComponent builds this factory before it passes viewRendererProvider to gx.c_2.a
     * together with ManagePresenterFactory.
     */
    private final j_2<ManageViewRenderer> viewRendererProvider;

    /**
     * ManageComponent supplies ManageInteractorFactory here, so the navigator it gets is a
     * ManageInteractor.
     */
    private final j_2<ManageNavigatorProvider> navigatorProvider;

    public ManageStateFactory(j_2<ManageStateProvider> manageStateProvider,
                              j_2<PaymentMethodMetadata> metadataProvider,
                              j_2<ManageViewRenderer> viewRendererProvider,
                              j_2<ManageNavigatorProvider> navigatorProvider) {
        this.manageStateProvider = manageStateProvider;
        this.metadataProvider = metadataProvider;
        this.viewRendererProvider = viewRendererProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static ManageStateFactory create(j_2<ManageStateProvider> manageStateProvider,
                                            j_2<PaymentMethodMetadata> metadataProvider,
                                            j_2<ManageViewRenderer> viewRendererProvider,
                                            j_2<ManageNavigatorProvider> navigatorProvider) {
        return new ManageStateFactory(manageStateProvider, metadataProvider, viewRendererProvider, navigatorProvider);
    }

    /**
     * Static path for callers that hold resolved values; no providers are involved.
     */
    public static ManageState provideManageState(ManageStateProvider manageStateProvider,
                                                 PaymentMethodMetadata metadata,
                                                 ManageViewRenderer viewRenderer,
                                                 ManageNavigatorProvider navigator) {
        return new ManageState(manageStateProvider, metadata, viewRenderer, navigator);
    }

    @Override
    public ManageState get() {
        return provideManageState(manageStateProvider.get(), metadataProvider.get(), viewRendererProvider.get(), navigatorProvider.get());
    }
}
