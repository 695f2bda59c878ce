/*
 * Supplies a new ReservationFilterViewModel on each get() from one ReservationRepository Provider.
 * create wraps the Provider without resolving it, and newInstance builds the view model from a
 * repository already in hand.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReservationStateProvider implements Factory<ReservationFilterViewModel> {
  private final Provider<ReservationRepository> repositoryProvider;

  private ReservationStateProvider(Provider<ReservationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReservationFilterViewModel get() {
    // The repository is requested from the Provider on every call, not at construction.
    return newInstance(repositoryProvider.get());
  }

  public static ReservationStateProvider create(
      Provider<ReservationRepository> repositoryProvider) {
    return new ReservationStateProvider(repositoryProvider);
  }

  public static ReservationFilterViewModel newInstance(ReservationRepository repository) {
    return new ReservationFilterViewModel(repository);
  }
}
