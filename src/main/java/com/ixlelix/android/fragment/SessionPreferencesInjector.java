/*
 * Five setters fill an AccountSettingsFragment's credit card and user repositories, currency
 * formatter, app preferences and experiment flags. Each writes one field directly and stores the
 * argument as passed. The setters do not depend on each other and can run in any order.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SessionPreferencesInjector implements MembersInjector {

    public static void injectSettings(final AccountSettingsFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    /**
     * The CurrencyFormatter is stored in the currencyFormatter field.
     */
    public static void injectPreferences(final AccountSettingsFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.currencyFormatter = priceFormatter;
    }

    /**
     * The AppPreferences instance is stored in the appPreferences field.
     */
    public static void injectUtility(final AccountSettingsFragment fragment, AppPreferences userPreferences) {
        fragment.appPreferences = userPreferences;
    }

    public static void injectRepository(final AccountSettingsFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    /**
     * The ExperimentFlags are kept under experimentManager.
     */
    public static void injectNavigator(final AccountSettingsFragment fragment, ExperimentFlags experimentManager) {
        fragment.experimentManager = experimentManager;
    }
}
