/*
 * Assigns a ViewModelResolver to a PhoneNumberFragment's viewModelFactory field, so that field
 * must accept the resolver type.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelResolver;

import dagger.MembersInjector;

public abstract class PhoneNumberFragmentInjector implements MembersInjector {

    public static void injectViewModel(final PhoneNumberFragment fragment, ViewModelResolver viewModelResolver) {
        fragment.viewModelFactory = viewModelResolver;
    }
}
