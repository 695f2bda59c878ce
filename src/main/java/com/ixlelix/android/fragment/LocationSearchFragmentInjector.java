/*
 * Three setters give a LocationSearchFragment its credit card repository, user repository and
 * experiment flags. Each is one direct field write that stores the argument unchanged, independent
 * of the others, so they can run in any order.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class LocationSearchFragmentInjector implements MembersInjector {

    public static void injectSettings(final LocationSearchFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectRepository(final LocationSearchFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    /**
     * The ExperimentFlags instance is stored as experimentManager.
     */
    public static void injectNavigator(final LocationSearchFragment fragment, ExperimentFlags experimentManager) {
        fragment.experimentManager = experimentManager;
    }
}
