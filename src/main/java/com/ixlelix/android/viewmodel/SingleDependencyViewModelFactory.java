/*
 * Dagger factory for CancellationErrorViewModel: create stores one Provider, and each get asks it
 * for a GetReservationUseCase and passes that to newInstance, so every get builds a new view
 * model.
 */
package com.ixlelix.android.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;
import usecase.GetReservationUseCase;

public final class SingleDependencyViewModelFactory implements Factory<CancellationErrorViewModel> {
  private final Provider provider;

  private SingleDependencyViewModelFactory(Provider provider) {
    this.provider = provider;
  }

  public static SingleDependencyViewModelFactory create(Provider provider) {
    return new SingleDependencyViewModelFactory(provider);
  }

  public static CancellationErrorViewModel newInstance(GetReservationUseCase getReservationUseCase) {
    return new CancellationErrorViewModel(getReservationUseCase);
  }

  @Override
  public CancellationErrorViewModel get() {
    return newInstance((GetReservationUseCase)provider.get());
  }
}
