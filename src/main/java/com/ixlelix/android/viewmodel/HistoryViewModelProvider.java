/*
 * Supplies a new RateBandViewModel on each get(), built from whatever ReservationRepository the
 * single Provider returns at that moment. create wraps the Provider, and newInstance calls the
 * constructor with an already-resolved repository.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryViewModelProvider implements Factory<RateBandViewModel> {
  private final Provider<ReservationRepository> repositoryProvider;

  private HistoryViewModelProvider(Provider<ReservationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RateBandViewModel get() {
    // The repository is requested anew on every call.
    return newInstance(repositoryProvider.get());
  }

  public static HistoryViewModelProvider create(
      Provider<ReservationRepository> repositoryProvider) {
    return new HistoryViewModelProvider(repositoryProvider);
  }

  public static RateBandViewModel newInstance(ReservationRepository repository) {
    return new RateBandViewModel(repository);
  }
}
