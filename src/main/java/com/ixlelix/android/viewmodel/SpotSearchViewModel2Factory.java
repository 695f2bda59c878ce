package com.ixlelix.android.viewmodel;

import mvi.ActionHandler;

import app.analytics.EventTracker;

import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

public final class SpotSearchViewModel2Factory implements gx.e_2 {
  private final gx.j_2 actionHandlerProvider;

  private final gx.j_2 vehicleRepositoryProvider;

  private final gx.j_2 eventTrackerProvider;

  private final gx.j_2 userRepositoryProvider;

  private SpotSearchViewModel2Factory(gx.j_2 actionHandlerProvider,
      gx.j_2 vehicleRepositoryProvider,
      gx.j_2 eventTrackerProvider,
      gx.j_2 userRepositoryProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SpotSearchViewModel2 get() {
    SpotSearchViewModel2 instance = newInstance((ActionHandler) actionHandlerProvider.get(), (VehicleRepository) vehicleRepositoryProvider.get());
    SpotSearchViewModel2Injector.setEventTracker(instance, (EventTracker) eventTrackerProvider.get());
    SpotSearchViewModel2Injector.setUserRepository(instance, (UserRepository) userRepositoryProvider.get());
    return instance;
  }

  public static SpotSearchViewModel2Factory create(gx.j_2 actionHandlerProvider,
      gx.j_2 vehicleRepositoryProvider,
      gx.j_2 eventTrackerProvider,
      gx.j_2 userRepositoryProvider) {
    return new SpotSearchViewModel2Factory(actionHandlerProvider, vehicleRepositoryProvider, eventTrackerProvider, userRepositoryProvider);
  }

  public static SpotSearchViewModel2 newInstance(ActionHandler actionHandler,
      VehicleRepository vehicleRepository) {
    return new SpotSearchViewModel2(actionHandler, vehicleRepository);
  }
}
