/*
 * Single static setter that places the user repository into the onboarding intro fragment's field.
 */
package com.ixlelix.android.ui;

import app.core.repository.UserRepository;

public final class BusinessProfileOnboardingIntroFragment_MembersInjector {
  public static void injectUserRepository(BusinessProfileOnboardingIntroFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
