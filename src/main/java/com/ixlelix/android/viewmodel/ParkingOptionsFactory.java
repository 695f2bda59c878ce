/*
 * Builds VehicleSelectionViewModel objects that need runtime values besides one injected
 * VehicleRepository Provider. Unlike the Factory classes beside it, it has no no-argument get().
 * Callers pass ids, flags, callbacks and a Function1 to getViewModel, which resolves the
 * repository at that moment and forwards everything to newInstance.
 */
package com.ixlelix.android.viewmodel;

import callback.ActionCallback;
import callback.OptionsCallback;

import com.ixlelix.repository.VehicleRepository;

import kotlin.jvm.functions.Function1;

import dagger.internal.Provider;

public final class ParkingOptionsFactory {
  private final Provider<VehicleRepository> repositoryProvider;

  private ParkingOptionsFactory(Provider<VehicleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The eight caller arguments pass through unchanged and unchecked, with the repository appended
   * last. The repository is looked up again on every call.
   */
  public VehicleSelectionViewModel getViewModel(long itemId, long selectVehicleId,
      boolean requestedVehicle, boolean isReselecting, ActionCallback onDoneCallback,
      OptionsCallback mainCallback, ActionCallback gotoVehicleListCallback,
      Function1 parkingOptionsUrl) {
        return newInstance(itemId, selectVehicleId, requestedVehicle, isReselecting, onDoneCallback, mainCallback, gotoVehicleListCallback, parkingOptionsUrl, repositoryProvider.get());
      }

  public static ParkingOptionsFactory create(
      Provider<VehicleRepository> repositoryProvider) {
    return new ParkingOptionsFactory(repositoryProvider);
  }

  public static VehicleSelectionViewModel newInstance(long itemId, long selectedVehicleId,
      boolean requestedVehicle, boolean isReselecting, ActionCallback onDoneCallback,
      OptionsCallback mainCallback, ActionCallback gotoVehicleListCallback,
      Function1 parkingOptionsUrl, VehicleRepository repository) {
    return new VehicleSelectionViewModel(itemId, selectedVehicleId, requestedVehicle, isReselecting, onDoneCallback, mainCallback, gotoVehicleListCallback, parkingOptionsUrl, repository);
  }
}
