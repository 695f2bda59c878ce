/*
 * Writes a MonthlyDetailsViewModel instance, passed under the name factory, into a
 * MonthlyDetailsFragment's viewModel field.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.MonthlyDetailsViewModel;

import dagger.MembersInjector;

public abstract class MonthlyDetailsFragmentInjector implements MembersInjector {

    public static void injectViewModel(final MonthlyDetailsFragment fragment, MonthlyDetailsViewModel factory) {
        fragment.viewModel = factory;
    }
}
