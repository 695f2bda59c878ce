/*
 * Builds VehicleViewModel2 objects for Dagger from a vehicle repository, a session manager, an
 * event tracker, a Gson instance and a vehicle use case. Each get() calls the five providers left
 * to right, casts the values and passes them to newInstance, which calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.google.gson.Gson;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.VehicleRepository;

import usecase.VehicleUseCase;

public final class VehicleViewModel2Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider vehicleRepositoryProvider;

  private final dagger.internal.Provider sessionManagerProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  /**
   * Supplies the Gson object for the view model; the factory takes it as its binding configures it
   * rather than creating its own.
   */
  private final dagger.internal.Provider gsonProvider;

  private final dagger.internal.Provider vehicleUseCaseProvider;

  /**
   * Private and reached through create. It stores the providers without calling them, and the
   * argument order must match the fields because all share the raw Provider type.
   */
  private VehicleViewModel2Factory(dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider eventTrackerProvider, dagger.internal.Provider gsonProvider,
      dagger.internal.Provider vehicleUseCaseProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.gsonProvider = gsonProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public VehicleViewModel2 get() {
    return newInstance((VehicleRepository) vehicleRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (EventTracker) eventTrackerProvider.get(), (Gson) gsonProvider.get(), (VehicleUseCase) vehicleUseCaseProvider.get());
  }

  public static VehicleViewModel2Factory create(dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider eventTrackerProvider, dagger.internal.Provider gsonProvider,
      dagger.internal.Provider vehicleUseCaseProvider) {
    return new VehicleViewModel2Factory(vehicleRepositoryProvider, sessionManagerProvider, eventTrackerProvider, gsonProvider, vehicleUseCaseProvider);
  }

  public static VehicleViewModel2 newInstance(VehicleRepository vehicleRepository,
      SessionManager sessionManager, EventTracker eventTracker, Gson gson,
      VehicleUseCase vehicleUseCase) {
    return new VehicleViewModel2(vehicleRepository, sessionManager, eventTracker, gson, vehicleUseCase);
  }
}
