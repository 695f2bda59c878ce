/*
 * Four static setters inject a PrePayCheckoutFragment by assigning app configuration, a currency
 * formatter, a user repository and a view model factory to its fields, each independently and
 * without validation.
 */
package com.ixlelix.android.fragment;

import app.config.AppConfig;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class RebookFragmentMembersInjector implements MembersInjector<PrePayCheckoutFragment> {
  public static void setPaymentHelper(PrePayCheckoutFragment instance,
      AppConfig environment) {
    instance.environment = environment;
  }

  public static void setPreferences(PrePayCheckoutFragment instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void setRepository(PrePayCheckoutFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * The parameter is named viewModel but holds a ViewModelFactory, which is written to
   * viewModelFactory.
   */
  public static void setViewModel(PrePayCheckoutFragment instance, ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
