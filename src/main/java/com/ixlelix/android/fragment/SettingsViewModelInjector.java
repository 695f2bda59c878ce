/*
 * Gives a VehiclePromptFragment a VehicleSearchViewModel instance and its app preferences. Both
 * setters are single unchecked field writes and can be used in either order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.viewmodel.VehicleSearchViewModel;

import dagger.MembersInjector;

public abstract class SettingsViewModelInjector implements MembersInjector {
    public static void injectViewModel(final VehiclePromptFragment fragment, VehicleSearchViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    /**
     * The AppPreferences go into the userPreference field.
     */
    public static void injectConfig(final VehiclePromptFragment fragment, AppPreferences userPreference) {
        fragment.userPreference = userPreference;
    }
}
