/*
 * Stores a ViewModelFactory in a ReservationCancelFragment's field named factory, replacing any
 * earlier value without checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class ReservationCancelFragmentInjector implements MembersInjector {
    public static void injectViewModel(final ReservationCancelFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.factory = viewModelFactory;
    }
}
