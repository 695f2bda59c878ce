/*
 * Writes a ReservationViewModel3 instance straight into a ReservationFragment's viewModel field
 * and stores the argument as passed.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ReservationViewModel3;

import dagger.MembersInjector;

public abstract class ReservationFragmentInjector implements MembersInjector {

    public static void injectViewModel(final ReservationFragment fragment, ReservationViewModel3 viewModel) {
        fragment.viewModel = viewModel;
    }
}
