/*
 * Supplies a new PhoneNumberViewModel on each get() from one UserRepository Provider. create wraps
 * the Provider unresolved, and newInstance builds the view model from a repository already in
 * hand.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryBackedProvider implements Factory<PhoneNumberViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  private RepositoryBackedProvider(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneNumberViewModel get() {
    // The repository is requested each time get() runs.
    return newInstance(repositoryProvider.get());
  }

  public static RepositoryBackedProvider create(Provider<UserRepository> repositoryProvider) {
    return new RepositoryBackedProvider(repositoryProvider);
  }

  public static PhoneNumberViewModel newInstance(UserRepository repository) {
    return new PhoneNumberViewModel(repository);
  }
}
