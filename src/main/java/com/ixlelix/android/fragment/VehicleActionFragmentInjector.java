/*
 * Gives a VehicleActionFragment a ready VehicleViewModel2 instance by assigning its viewModel
 * field directly.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.VehicleViewModel2;

import dagger.MembersInjector;

public abstract class VehicleActionFragmentInjector implements MembersInjector {
    public static void injectViewModel(final VehicleActionFragment fragment, VehicleViewModel2 viewModel) {
        fragment.viewModel = viewModel;
    }
}
