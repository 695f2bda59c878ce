/*
 * Single static setter that writes the user repository into a HomeFragment's field.
 */
package com.ixlelix.android.ui;

import app.core.repository.UserRepository;

public final class HomeFragment_MembersInjector {
  public static void injectUserRepository(HomeFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
