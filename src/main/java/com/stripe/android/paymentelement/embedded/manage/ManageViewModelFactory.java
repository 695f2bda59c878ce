/*
 * Produces the manage screen's ActivityUtils from a ManageState, an o0_2 value and an
 * EventReporter, via ManageModule.Companion.provideManageViewModel; all three providers are read
 * on every get(). In ManageComponent this factory, wrapped with gx.d_2.c, is the last source wired
 * in, and ManageActivity.viewModel receives its result.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import gx.j_2;

import o00.o0_2;

public final class ManageViewModelFactory implements gx.e_2<ActivityUtils> {
    private final j_2<ManageState> manageStateProvider;

    private final j_2<o0_2> scopeProvider;

    private final j_2<EventReporter> reporterProvider;

    public ManageViewModelFactory(j_2<ManageState> manageStateProvider,
                                  j_2<o0_2> scopeProvider,
                                  j_2<EventReporter> reporterProvider) {
        this.manageStateProvider = manageStateProvider;
        this.scopeProvider = scopeProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Each create() call returns a new factory; ManageComponent calls it once per component.
     */
    public static ManageViewModelFactory create(j_2<ManageState> manageStateProvider,
                                                j_2<o0_2> scopeProvider,
                                                j_2<EventReporter> reporterProvider) {
        return new ManageViewModelFactory(manageStateProvider, scopeProvider, reporterProvider);
    }

    public static ActivityUtils provideManageViewModel(ManageState manageState,
                                                       o0_2 scope,
                                                       EventReporter reporter) {
        // The result goes through gx.i_2.e, like the other ManageModule-backed factories.
        return gx.i_2.e(ManageModule.Companion.provideManageViewModel(manageState, scope, reporter));
    }

    @Override
    public ActivityUtils get() {
        return provideManageViewModel(manageStateProvider.get(), scopeProvider.get(), reporterProvider.get());
    }
}
