/*
 * Stores a ViewModelFactory in a CheckoutVehicleFragment's viewModelFactory field. A later call
 * replaces the earlier factory.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class VehicleFragmentInjector implements MembersInjector {

    public static void injectViewModel(final CheckoutVehicleFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
