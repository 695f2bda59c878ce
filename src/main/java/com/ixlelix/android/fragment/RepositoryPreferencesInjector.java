/*
 * Sets a PaymentMethodsFragment's credit card repository and app preferences. Both setters are
 * single field writes that store their arguments unchanged and can run in either order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.CreditCardRepository;

import dagger.MembersInjector;

public abstract class RepositoryPreferencesInjector implements MembersInjector {

    public static void injectRepository(final PaymentMethodsFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectPreferences(final PaymentMethodsFragment fragment, AppPreferences preferences) {
        fragment.preferences = preferences;
    }

}
