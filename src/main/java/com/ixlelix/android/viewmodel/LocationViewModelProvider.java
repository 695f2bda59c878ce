/*
 * Supplies a new VehicleViewModel on each get() from one VehicleRepository Provider. create wraps
 * the Provider unresolved, and newInstance builds the view model from a repository already in
 * hand.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationViewModelProvider implements Factory<VehicleViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  private LocationViewModelProvider(Provider<VehicleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VehicleViewModel get() {
    // The repository is fetched when get() runs, not when the factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static LocationViewModelProvider create(
      Provider<VehicleRepository> repositoryProvider) {
    return new LocationViewModelProvider(repositoryProvider);
  }

  public static VehicleViewModel newInstance(VehicleRepository repository) {
    return new VehicleViewModel(repository);
  }
}
