/*
 * Supplies VehicleViewModel3 to Dagger from one VehicleRepository provider. get reads the provider
 * and hands the repository to newInstance, which calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VehicleViewModel3Factory implements Factory<VehicleViewModel3> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private VehicleViewModel3Factory(Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  /**
   * Stores the provider without reading it. The repository is fetched only when get runs.
   */
  public static VehicleViewModel3Factory create(Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new VehicleViewModel3Factory(vehicleRepositoryProvider);
  }

  public static VehicleViewModel3 newInstance(VehicleRepository vehicleRepository) {
    return new VehicleViewModel3(vehicleRepository);
  }

  @Override
  public VehicleViewModel3 get() {
    return newInstance(vehicleRepositoryProvider.get());
  }
}
