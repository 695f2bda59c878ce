/*
 * Derives a ManageSelection from a ManageDelegate through
 * ManageModule.Companion.provideManageSelection, reading the delegate provider on every get().
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.ManageSelection;

import gx.j_2;

public final class ManageSelectionFactory implements gx.e_2<ManageSelection> {
    private final j_2<ManageDelegate> manageDelegateProvider;

    public ManageSelectionFactory(j_2<ManageDelegate> manageDelegateProvider) {
        this.manageDelegateProvider = manageDelegateProvider;
    }

    public static ManageSelectionFactory create(j_2<ManageDelegate> manageDelegateProvider) {
        return new ManageSelectionFactory(manageDelegateProvider);
    }

    /**
     * ManageComponent wraps this factory with gx.d_2.c. The resulting source is what
     * ManagePresenterFactory receives as actions and ManageInteractorFactory receives as its
     * selection.
     */
    public static ManageSelection provideManageSelection(ManageDelegate manageDelegate) {
        return gx.i_2.e(ManageModule.Companion.provideManageSelection(manageDelegate));
    }

    @Override
    public ManageSelection get() {
        return provideManageSelection(manageDelegateProvider.get());
    }
}
