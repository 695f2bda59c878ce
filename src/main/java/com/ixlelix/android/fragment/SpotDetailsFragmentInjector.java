/*
 * Three setters fill a SpotDetailsFragment's spot repository, currency formatter and view model.
 * Each stores its argument directly in one field, unchecked and independent of the others.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.SpotDetailsViewModel;
import com.ixlelix.repository.SpotRepository;

import dagger.MembersInjector;

public abstract class SpotDetailsFragmentInjector implements MembersInjector {

    public static void injectSpotRepository(final SpotDetailsFragment fragment, SpotRepository repository) {
        fragment.repository = repository;
    }

    /**
     * The CurrencyFormatter lands in the appUtils field.
     */
    public static void injectPreferences(final SpotDetailsFragment fragment, CurrencyFormatter appUtils) {
        fragment.appUtils = appUtils;
    }

    /**
     * A ready SpotDetailsViewModel instance, passed as factory, becomes viewModel.
     */
    public static void injectDetailsViewModel(final SpotDetailsFragment fragment, SpotDetailsViewModel factory) {
        fragment.viewModel = factory;
    }
}
