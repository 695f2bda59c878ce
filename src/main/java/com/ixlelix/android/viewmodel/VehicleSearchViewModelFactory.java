/*
 * Builds VehicleSearchViewModel for Dagger from a VehicleRepository, a SpotSearchUseCase and a
 * Gson instance. create stores the three providers. Each get reads them in constructor order and
 * passes them to newInstance, which constructs a new view model.
 */
package com.ixlelix.android.viewmodel;

import app.usecase.SpotSearchUseCase;

import com.google.gson.Gson;
import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VehicleSearchViewModelFactory implements Factory<VehicleSearchViewModel> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<SpotSearchUseCase> spotSearchUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Private, so factories come only from create.
   */
  private VehicleSearchViewModelFactory(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SpotSearchUseCase> spotSearchUseCaseProvider, Provider<Gson> gsonProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.spotSearchUseCaseProvider = spotSearchUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  public static VehicleSearchViewModelFactory create(Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<SpotSearchUseCase> spotSearchUseCaseProvider, Provider<Gson> gsonProvider) {
    return new VehicleSearchViewModelFactory(vehicleRepositoryProvider, spotSearchUseCaseProvider, gsonProvider);
  }

  /**
   * Usable without Dagger when the repository, use case and Gson are already at hand.
   */
  public static VehicleSearchViewModel newInstance(VehicleRepository vehicleRepository,
      SpotSearchUseCase spotUseCase, Gson gson) {
    return new VehicleSearchViewModel(vehicleRepository, spotUseCase, gson);
  }

  @Override
  public VehicleSearchViewModel get() {
    // The Gson comes from its provider on every call, so whether view models share one instance
    // depends on that binding.
    return newInstance(vehicleRepositoryProvider.get(), spotSearchUseCaseProvider.get(), gsonProvider.get());
  }
}
