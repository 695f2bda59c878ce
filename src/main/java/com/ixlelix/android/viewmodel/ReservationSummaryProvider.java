/*
 * Supplies a new VideoSelectionViewModel on each get() from one ReservationRepository Provider.
 * create wraps the Provider without resolving it, and newInstance builds the view model from a
 * repository already in hand.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReservationSummaryProvider implements Factory<VideoSelectionViewModel> {
  private final Provider<ReservationRepository> repositoryProvider;

  private ReservationSummaryProvider(Provider<ReservationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoSelectionViewModel get() {
    // The repository is requested from the Provider on every call, not at construction.
    return newInstance(repositoryProvider.get());
  }

  public static ReservationSummaryProvider create(
      Provider<ReservationRepository> repositoryProvider) {
    return new ReservationSummaryProvider(repositoryProvider);
  }

  public static VideoSelectionViewModel newInstance(ReservationRepository repository) {
    return new VideoSelectionViewModel(repository);
  }
}
