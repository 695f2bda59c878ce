/*
 * Gives an ExpenseManagerFragment its UserRepository by assigning the userRepository field
 * directly, without null checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class RepositoryInjector implements MembersInjector {
    public static void injectRepository(final ExpenseManagerFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
