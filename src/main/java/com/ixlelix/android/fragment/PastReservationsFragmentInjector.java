/*
 * Assigns a UserRepository to a PastReservationsFragment's userRepository field, replacing any
 * earlier value without checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class PastReservationsFragmentInjector implements MembersInjector {

    public static void injectRepository(final PastReservationsFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
