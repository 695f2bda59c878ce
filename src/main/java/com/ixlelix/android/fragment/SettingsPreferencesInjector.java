/*
 * Three setters give a ReviewFragment its app preferences, currency formatter and view-model
 * factory. Each is a single direct field write with no checks, so they can run in any order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class SettingsPreferencesInjector implements MembersInjector {

    public static void injectSettings(final ReviewFragment fragment, final AppPreferences userPreferences) {
        fragment.userPreferences = userPreferences;
    }

    /**
     * The CurrencyFormatter is stored in the appUtils field.
     */
    public static void injectPreferences(final ReviewFragment fragment, final CurrencyFormatter appUtils) {
        fragment.appUtils = appUtils;
    }

    public static void injectViewModel(final ReviewFragment fragment, final ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
