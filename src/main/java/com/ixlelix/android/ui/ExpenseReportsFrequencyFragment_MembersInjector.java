/*
 * Static setters that assign the user repository and a SecureApi into the expense report frequency
 * fragment, where the SecureApi field is named secureService.
 */
package com.ixlelix.android.ui;

import app.core.api.SecureApi;
import app.core.repository.UserRepository;

public final class ExpenseReportsFrequencyFragment_MembersInjector {
  public static void injectUserRepository(ExpenseReportsFrequencyFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSecureService(ExpenseReportsFrequencyFragment instance,
      SecureApi secureService) {
    instance.secureService = secureService;
  }
}
