/*
 * Static setters that write the user repository and the SecureApi into the onboarding init
 * fragment; each overwrites only its own field and returns nothing.
 */
package com.ixlelix.android.ui;

import app.core.api.SecureApi;
import app.core.repository.UserRepository;

public final class BusinessProfileOnboardingInitFragment_MembersInjector {
  public static void injectUserRepository(BusinessProfileOnboardingInitFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRepository(BusinessProfileOnboardingInitFragment instance,
      SecureApi repository) {
    instance.repository = repository;
  }
}
