/*
 * Writes a SystemEventViewModel instance into SystemEventItem's viewModel field, overwriting any
 * earlier view model.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.SystemEventViewModel;

import dagger.MembersInjector;

public abstract class SystemEventItemInjector implements MembersInjector {

    public static void injectViewModel(final SystemEventItem fragment, final SystemEventViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
