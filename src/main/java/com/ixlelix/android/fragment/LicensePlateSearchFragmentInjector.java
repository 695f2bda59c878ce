/*
 * Takes a ViewModelFactory and stores it in a LicensePlateSearchFragment's viewModelFactory field,
 * overwriting any earlier value.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class LicensePlateSearchFragmentInjector implements MembersInjector {

    public static void injectViewModel(final LicensePlateSearchFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
