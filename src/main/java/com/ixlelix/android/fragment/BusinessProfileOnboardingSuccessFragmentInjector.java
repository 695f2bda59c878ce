/*
 * Two independent setters give a BusinessProfileOnboardingSuccessFragment its credit card and user
 * repositories by direct field writes. Neither checks its argument, and either can be called first
 * or called again.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class BusinessProfileOnboardingSuccessFragmentInjector implements MembersInjector {

    public static void injectSettings(final BusinessProfileOnboardingSuccessFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectRepository(final BusinessProfileOnboardingSuccessFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
