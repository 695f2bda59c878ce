/*
 * Builds SpotSearchViewModel2 objects for Dagger. The action handler and vehicle repository go
 * through the constructor via newInstance; the event tracker and user repository are then assigned
 * to fields through SpotSearchViewModel2Injector. The four providers are only read when get()
 * runs.
 */
package com.ixlelix.android.viewmodel;

import mvi.ActionHandler;

import app.analytics.EventTracker;

import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

public final class SpotSearchViewModel2Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider actionHandlerProvider;

  private final dagger.internal.Provider vehicleRepositoryProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  private final dagger.internal.Provider userRepositoryProvider;

  private SpotSearchViewModel2Factory(dagger.internal.Provider actionHandlerProvider,
      dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider userRepositoryProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SpotSearchViewModel2 get() {
    // The constructor runs first, so this factory has not yet set eventTracker or userRepository
    // while it executes.
    SpotSearchViewModel2 instance = newInstance((ActionHandler) actionHandlerProvider.get(), (VehicleRepository) vehicleRepositoryProvider.get());
    SpotSearchViewModel2Injector.setEventTracker(instance, (EventTracker) eventTrackerProvider.get());
    // Both fields are assigned before the instance is returned. If a provider throws during
    // injection, the partly built instance is discarded.
    SpotSearchViewModel2Injector.setUserRepository(instance, (UserRepository) userRepositoryProvider.get());
    return instance;
  }

  public static SpotSearchViewModel2Factory create(dagger.internal.Provider actionHandlerProvider,
      dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider userRepositoryProvider) {
    return new SpotSearchViewModel2Factory(actionHandlerProvider, vehicleRepositoryProvider, eventTrackerProvider, userRepositoryProvider);
  }

  /**
   * Builds only the constructor part and skips the two field assignments done in get().
   */
  public static SpotSearchViewModel2 newInstance(ActionHandler actionHandler,
      VehicleRepository vehicleRepository) {
    return new SpotSearchViewModel2(actionHandler, vehicleRepository);
  }
}
