/*
 * Writes a ProfileSettingsViewModel instance directly into a ProfileSettingsFragment's viewModel
 * field, overwriting any earlier view model.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ProfileSettingsViewModel;

import dagger.MembersInjector;

public abstract class ProfileSettingsFragmentInjector implements MembersInjector {
    public static void injectViewModel(final ProfileSettingsFragment fragment, ProfileSettingsViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
