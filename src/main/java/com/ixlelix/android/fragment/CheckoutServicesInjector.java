/*
 * Six static setters fill a CheckoutFragment's dependencies: credit card and user repositories,
 * app config, view-model factory, currency formatter and preferences. Each writes one field
 * directly with no checks, so the calls can come in any order, null is stored as given, and
 * repeating a call replaces the earlier value.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.config.AppConfig;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CheckoutServicesInjector implements MembersInjector {

    /**
     * Takes a CreditCardRepository and stores it in creditCardRepository.
     */
    public static void injectUserRepository(final CheckoutFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectBilling(final CheckoutFragment fragment, AppConfig config) {
        fragment.environment = config;
    }

    public static void injectViewModelFactory(final CheckoutFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The CurrencyFormatter lands in the priceFormatter field.
     */
    public static void injectUtility(final CheckoutFragment fragment, CurrencyFormatter appUtils) {
        fragment.priceFormatter = appUtils;
    }

    public static void injectSettings(final CheckoutFragment fragment, AppPreferences userPreferences) {
        fragment.userPreferences = userPreferences;
    }

    /**
     * The UserRepository argument goes into the spotRepository field.
     */
    public static void injectSpotRepository(final CheckoutFragment fragment, UserRepository spotRepository) {
        fragment.spotRepository = spotRepository;
    }
}
