/*
 * Static setters that assign the user repository and the SecureApi directly into an expense
 * provider fragment's fields.
 */
package com.ixlelix.android.ui;

import app.core.api.SecureApi;
import app.core.repository.UserRepository;

public final class ExpenseProviderFragment_MembersInjector {
  public static void injectUserRepository(ExpenseProviderFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRepository(ExpenseProviderFragment instance, SecureApi repository) {
    instance.repository = repository;
  }
}
