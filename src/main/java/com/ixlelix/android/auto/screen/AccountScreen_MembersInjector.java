/*
 * Dagger members injector for AccountScreen: create wraps a UserRepository provider, and
 * injectMembers asks that provider for a value on each call and writes it into the screen's
 * userRepository field.
 */
package com.ixlelix.android.auto.screen;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AccountScreen_MembersInjector implements MembersInjector<AccountScreen> {
  private final Provider<UserRepository> userRepositoryProvider;

  private AccountScreen_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<AccountScreen> create(Provider<UserRepository> userRepositoryProvider) {
    return new AccountScreen_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(AccountScreen instance) {
    // get runs once per injection, so whether screens share an instance is up to the provider.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(AccountScreen instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
