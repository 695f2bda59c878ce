package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.MapViewModelFactory;

import dagger.MembersInjector;

/**
 * Injects the app's MapViewModelFactory into the second location search fragment.
 */
public abstract class LocationSearchFragment2Injector implements MembersInjector {

    /**
     * Stores the factory itself, not a built view model.
     */
    public static void injectViewModel(final LocationSearchFragment2 fragment, MapViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
