/*
 * Static helpers that put dependencies straight into fields of AddCreditCardFragment: a credit
 * card repository, an AppConfig and a user repository. Each method only assigns its argument, so
 * those fields must be visible to this class, and a null argument is stored as is.
 */
package com.ixlelix.android.fragment.creditcard;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import app.config.AppConfig;

public abstract class CreditCardMultiFieldSetter implements MembersInjector<AddCreditCardFragment> {
  public static void injectCreditCardRepository(AddCreditCardFragment instance, CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectEnvironment(AddCreditCardFragment instance, AppConfig environment) {
    instance.environment = environment;
  }

  public static void injectUserRepository(AddCreditCardFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
