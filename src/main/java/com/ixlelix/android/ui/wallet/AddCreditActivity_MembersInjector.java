/*
 * Static setters write a view-model factory and a currency type straight into fields of an
 * existing AddCreditActivity instance.
 */
package com.ixlelix.android.ui.wallet;

import di.Injector;

import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.android.model.CurrencyType;

public abstract class AddCreditActivity_MembersInjector implements Injector {
  public static void injectViewModelFactory(AddCreditActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * Stores the given value as is, null included, and a later call replaces it.
   */
  public static void injectUserCurrencyType(AddCreditActivity instance, CurrencyType userCurrencyType) {
    instance.userCurrencyType = userCurrencyType;
  }
}
