/*
 * Assigns a UserRepository to a BusinessProfileOnboardingEmailFragment's userRepository field and
 * stores the argument unchanged, null included.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class BusinessProfileOnboardingEmailFragmentInjector implements MembersInjector {

    public static void injectRepository(final BusinessProfileOnboardingEmailFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

}
