/*
 * Static setters that write a user repository and a credit card repository directly into an
 * AccountSettingsFragment's fields.
 */
package com.ixlelix.android.ui;

import app.core.repository.CreditCardRepository;
import app.core.repository.UserRepository;

public final class AccountSettingsFragment_MembersInjector {
  public static void injectUserRepository(AccountSettingsFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Writes the creditCardRepository field, despite the method name.
   */
  public static void injectSession(AccountSettingsFragment instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }
}
