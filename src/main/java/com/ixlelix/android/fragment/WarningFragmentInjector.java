/*
 * Gives a CheckoutWarningFragment its ViewModelProvider.Factory by assigning the viewModelFactory
 * field and stores the argument exactly as passed.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class WarningFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(final CheckoutWarningFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
