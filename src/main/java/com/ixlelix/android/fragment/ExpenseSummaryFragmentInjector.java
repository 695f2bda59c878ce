/*
 * Writes a UserRepository into an ExpenseSummaryFragment's userRepository field and stores the
 * value unchanged, null included.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class ExpenseSummaryFragmentInjector implements MembersInjector {

    public static void injectRepository(final ExpenseSummaryFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
