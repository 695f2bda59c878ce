/*
 * Assigns the given UserRepository to an EditEmailFragment's userRepository field, overwriting any
 * earlier value.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class EditEmailFragmentInjector implements MembersInjector {

    public static void injectRepository(final EditEmailFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
