/*
 * Static setters assigning the user repository and the credit card repository into the onboarding
 * success fragment; the method named injectSession writes the creditCardRepository field.
 */
package com.ixlelix.android.ui;

import app.core.repository.CreditCardRepository;
import app.core.repository.UserRepository;

public final class BusinessProfileOnboardingSuccessFragment_MembersInjector {
  public static void injectUserRepository(BusinessProfileOnboardingSuccessFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSession(BusinessProfileOnboardingSuccessFragment instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }
}
