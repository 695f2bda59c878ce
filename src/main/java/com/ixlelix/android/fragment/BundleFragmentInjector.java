/*
 * Gives a CheckoutItemBundleFragment its ViewModelProvider.Factory by assigning the field
 * directly, which works only because the field is visible within this package.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BundleFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(final CheckoutItemBundleFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
