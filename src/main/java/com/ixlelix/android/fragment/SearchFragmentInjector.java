/*
 * Assigns a UserRepository to a SearchFragment's userRepository field. A second call replaces the
 * first value.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchFragmentInjector implements MembersInjector {

    public static void injectRepository(final SearchFragment fragment, final UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
