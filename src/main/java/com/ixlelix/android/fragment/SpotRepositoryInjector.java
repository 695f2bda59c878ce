/*
 * Stores a SpotRepository in a CancelReasonFragment's configurationRepository field, replacing any
 * earlier value without checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.SpotRepository;

import dagger.MembersInjector;

public abstract class SpotRepositoryInjector implements MembersInjector {

    public static void injectSpotRepository(final CancelReasonFragment fragment, SpotRepository configurationRepository) {
        fragment.configurationRepository = configurationRepository;
    }

}
