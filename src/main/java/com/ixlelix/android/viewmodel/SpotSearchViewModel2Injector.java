/*
 * Assigns SpotSearchViewModel2's eventTracker and userRepository fields directly after
 * construction; each setter overwrites the current value of its field.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.repository.UserRepository;

public abstract class SpotSearchViewModel2Injector implements dagger.MembersInjector {
  public static void setEventTracker(SpotSearchViewModel2 instance,
      EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setUserRepository(SpotSearchViewModel2 instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
