/*
 * Four static setters fill a MonthlyCheckoutFragment's repository, environment, price formatter
 * and view-model factory fields. Each writes one field directly with no checks, so a null argument
 * is stored as is and a repeated call replaces the earlier value.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.config.AppConfig;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;

import dagger.MembersInjector;

public abstract class BillingViewModelInjector implements MembersInjector {

    /**
     * Stores the CreditCardRepository in the fragment's field named repository.
     */
    public static void injectSettings(final MonthlyCheckoutFragment fragment, CreditCardRepository repository) {
        fragment.repository = repository;
    }

    public static void injectBilling(final MonthlyCheckoutFragment fragment, AppConfig config) {
        fragment.environment = config;
    }

    public static void injectPreferences(final MonthlyCheckoutFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

    public static void injectViewModelFactory(final MonthlyCheckoutFragment fragment, ViewModelProvider.Factory viewFactory) {
        fragment.viewModelFactory = viewFactory;
    }


}
