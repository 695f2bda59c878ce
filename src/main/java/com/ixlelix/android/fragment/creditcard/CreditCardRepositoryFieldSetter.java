/*
 * Assigns a UserRepository to a CommuterCardAdministratorsFragment's field through one static
 * method, storing the value as given, null included.
 */
package com.ixlelix.android.fragment.creditcard;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CreditCardRepositoryFieldSetter implements MembersInjector<CommuterCardAdministratorsFragment> {
  public static void injectUserRepository(CommuterCardAdministratorsFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
