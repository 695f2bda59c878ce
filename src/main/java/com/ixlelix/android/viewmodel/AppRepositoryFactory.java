/*
 * Builds AppRepository objects for Dagger from a UserRepository provider and an EventTracker
 * provider. Each get() reads both providers, casts the values and hands them to newInstance, which
 * calls the constructor. The constructor is private, so create is the public way to obtain a
 * factory.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.repository.UserRepository;

public final class AppRepositoryFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  private AppRepositoryFactory(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider eventTrackerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public AppRepository get() {
    // The providers are raw, so each value is cast here; a binding of the wrong type fails with
    // ClassCastException when get() runs, not when the factory is built.
    return newInstance((UserRepository) userRepositoryProvider.get(), (EventTracker) eventTrackerProvider.get());
  }

  public static AppRepositoryFactory create(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider eventTrackerProvider) {
    return new AppRepositoryFactory(userRepositoryProvider, eventTrackerProvider);
  }

  public static AppRepository newInstance(UserRepository userRepository,
      EventTracker eventTracker) {
    return new AppRepository(userRepository, eventTracker);
  }
}
