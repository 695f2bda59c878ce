package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.repository.UserRepository;

/**
 * Builds AppRepository despite the name; each get() makes a new one.
 */
public final class AppRepositoryFactory implements gx.e_2 {
  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 eventTrackerProvider;

  private AppRepositoryFactory(gx.j_2 userRepositoryProvider,
      gx.j_2 eventTrackerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public AppRepository get() {
    // Reads the user repository first, then the event tracker, each time get() is called.
    return newInstance((UserRepository) userRepositoryProvider.get(), (EventTracker) eventTrackerProvider.get());
  }

  public static AppRepositoryFactory create(gx.j_2 userRepositoryProvider,
      gx.j_2 eventTrackerProvider) {
    return new AppRepositoryFactory(userRepositoryProvider, eventTrackerProvider);
  }

  /**
   * Callers that hold both values can skip the providers.
   */
  public static AppRepository newInstance(UserRepository userRepository,
      EventTracker eventTracker) {
    return new AppRepository(userRepository, eventTracker);
  }
}
