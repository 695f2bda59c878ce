/*
 * Dagger factory for UserActionViewModel. create keeps two untyped providers, and each get pulls
 * one value from each. It builds a new view model through newInstance, which can also be called
 * directly with ready repositories.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TwoDependencyViewModelFactory implements Factory<UserActionViewModel> {
  private final Provider firstProvider;

  private final Provider secondProvider;

  private TwoDependencyViewModelFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static TwoDependencyViewModelFactory create(Provider firstProvider,
      Provider secondProvider) {
    return new TwoDependencyViewModelFactory(firstProvider, secondProvider);
  }

  public static UserActionViewModel newInstance(UserRepository userRepository,
      ReservationRepository reservationRepository) {
    return new UserActionViewModel(userRepository, reservationRepository);
  }

  @Override
  public UserActionViewModel get() {
    // The first provider must supply a UserRepository and the second a ReservationRepository.
    // Swapped providers compile, then throw ClassCastException on the first get.
    return newInstance((UserRepository)firstProvider.get(), (ReservationRepository)secondProvider.get());
  }
}
