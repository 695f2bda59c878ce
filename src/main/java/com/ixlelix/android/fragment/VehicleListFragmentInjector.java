/*
 * Assigns a VehicleViewModel3 instance to a VehicleListFragment's viewModel field, with no null or
 * repeat checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.VehicleViewModel3;

import dagger.MembersInjector;

public abstract class VehicleListFragmentInjector implements MembersInjector {

    public static void injectViewModel(final VehicleListFragment fragment, VehicleViewModel3 viewModel) {
        fragment.viewModel = viewModel;
    }
}
