/*
 * Assigns a UserRepository to a PhoneNumberActivity's userRepository field through one static
 * helper; the abstract class keeps no state.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class PhoneNumberActivity_MembersInjector implements MembersInjector<PhoneNumberActivity> {
  public static void injectUserRepository(PhoneNumberActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
