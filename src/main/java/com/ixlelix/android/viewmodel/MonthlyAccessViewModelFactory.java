/*
 * Supplies MonthlyAccessViewModel to Dagger from a single ReservationRepository provider. get
 * reads the provider and passes the repository to newInstance, which calls the constructor, giving
 * a new view model per call.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MonthlyAccessViewModelFactory implements Factory<MonthlyAccessViewModel> {
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  /**
   * Private, so create is the only entry point.
   */
  private MonthlyAccessViewModelFactory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  public static MonthlyAccessViewModelFactory create(
      Provider<ReservationRepository> reservationRepositoryProvider) {
    return new MonthlyAccessViewModelFactory(reservationRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already holds.
   */
  public static MonthlyAccessViewModel newInstance(ReservationRepository reservationRepository) {
    return new MonthlyAccessViewModel(reservationRepository);
  }

  @Override
  public MonthlyAccessViewModel get() {
    return newInstance(reservationRepositoryProvider.get());
  }
}
