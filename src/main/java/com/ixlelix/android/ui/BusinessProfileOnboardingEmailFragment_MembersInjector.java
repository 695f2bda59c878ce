/*
 * Single static setter that assigns the user repository into an onboarding email fragment's field.
 */
package com.ixlelix.android.ui;

import app.core.repository.UserRepository;

public final class BusinessProfileOnboardingEmailFragment_MembersInjector {
  public static void injectUserRepository(BusinessProfileOnboardingEmailFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
