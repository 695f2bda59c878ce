/*
 * Stores a ViewModelProvider.Factory in a CheckoutItemEmailFragment's viewModelFactory field and
 * keeps the argument as passed, null included.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class EmailFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(final CheckoutItemEmailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
