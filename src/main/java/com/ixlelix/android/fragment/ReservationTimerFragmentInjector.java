/*
 * Assigns a ViewModelFactory to a ReservationTimerFragment's viewModelFactory field. Repeated
 * calls overwrite it, and null is stored without complaint.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class ReservationTimerFragmentInjector implements MembersInjector {
    public static void injectViewModel(final ReservationTimerFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
