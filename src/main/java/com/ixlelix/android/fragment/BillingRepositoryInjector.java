/*
 * Sets a ChangePasswordFragment's config and user repository fields. The two setters are
 * independent, so call order does not matter, and each value is stored as given, null included.
 */
package com.ixlelix.android.fragment;

import app.config.AppConfig;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class BillingRepositoryInjector implements MembersInjector {

    public static void injectBilling(final ChangePasswordFragment fragment, AppConfig config) {
        fragment.environment = config;
    }

    public static void injectRepository(final ChangePasswordFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
