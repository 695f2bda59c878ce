/*
 * Writes a UserRepository into a CancellableReservationsFragment's userRepository field, replacing
 * any earlier value without checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CancellableReservationsFragmentInjector implements MembersInjector {

    public static void injectRepository(final CancellableReservationsFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
