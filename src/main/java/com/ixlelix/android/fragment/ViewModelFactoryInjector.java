/*
 * Stores a ViewModelProvider.Factory in an AmenitiesFilterFragment's field named factory,
 * replacing any earlier value.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactoryInjector implements MembersInjector {

    public static void injectViewModelFactory(final AmenitiesFilterFragment fragment, ViewModelProvider.Factory factory) {
        fragment.factory = factory;
    }

}
