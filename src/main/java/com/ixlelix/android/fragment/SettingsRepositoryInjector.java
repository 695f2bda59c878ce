/*
 * Sets an AddCommuterCardFragment's credit card and user repositories through two independent
 * field writes. Each stores its argument unchanged, and a repeated call replaces the earlier
 * value.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SettingsRepositoryInjector implements MembersInjector {

    public static void injectSettings(final AddCommuterCardFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectRepository(final AddCommuterCardFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
