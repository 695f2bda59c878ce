/*
 * Sets a SavedPlacesFragment's app preferences and user repository through two independent, direct
 * field writes. Each keeps its argument as passed, null included.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SavedPlacesFragmentInjector implements MembersInjector {

    public static void injectSettings(final SavedPlacesFragment fragment, AppPreferences appSettings) {
        fragment.appSettings = appSettings;
    }

    public static void injectRepository(final SavedPlacesFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
