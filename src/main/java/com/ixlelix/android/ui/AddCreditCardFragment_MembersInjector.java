/*
 * Static setters that place five dependencies into an AddCreditCardFragment by direct field
 * assignment: two repositories, a Gson instance, a SecureApi and an ApiService. Each setter
 * touches only its own field, so they can run in any order, but each must run before the fragment
 * reads that field.
 */
package com.ixlelix.android.ui;

import com.google.gson.Gson;

import app.core.api.ApiService;
import app.core.api.SecureApi;
import app.core.repository.CreditCardRepository;
import app.core.repository.UserRepository;

public final class AddCreditCardFragment_MembersInjector {
  public static void injectUserRepository(AddCreditCardFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSession(AddCreditCardFragment instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectGson(AddCreditCardFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRepository(AddCreditCardFragment instance, SecureApi repository) {
    instance.repository = repository;
  }

  /**
   * The ApiService is stored in the field named cardEntryCallback.
   */
  public static void injectCardEntryCallback(AddCreditCardFragment instance,
      ApiService cardEntryCallback) {
    instance.cardEntryCallback = cardEntryCallback;
  }
}
