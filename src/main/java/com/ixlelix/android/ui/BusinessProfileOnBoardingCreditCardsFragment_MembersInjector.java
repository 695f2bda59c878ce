/*
 * Static setters that write a user repository, a SecureApi and a credit card repository into the
 * onboarding credit cards fragment. Each assigns one field directly with no null check, so passing
 * null leaves that field null.
 */
package com.ixlelix.android.ui;

import app.core.api.SecureApi;
import app.core.repository.CreditCardRepository;
import app.core.repository.UserRepository;

public final class BusinessProfileOnBoardingCreditCardsFragment_MembersInjector {
  public static void injectUserRepository(
      BusinessProfileOnBoardingCreditCardsFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRepository(BusinessProfileOnBoardingCreditCardsFragment instance,
      SecureApi repository) {
    instance.repository = repository;
  }

  public static void injectSession(BusinessProfileOnBoardingCreditCardsFragment instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }
}
