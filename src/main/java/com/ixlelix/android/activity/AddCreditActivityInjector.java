package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.android.model.CurrencyType;

import dx.b_2;

/**
 * Static setters for the fields of AddCreditActivity.
 */
public abstract class AddCreditActivityInjector implements b_2 {
  public static void setViewModelFactory(AddCreditActivity addCreditActivity, ViewModelProvider.Factory factory) {
    addCreditActivity.viewModelFactory = factory;
  }

  /**
   * The currency type is stored as given, null included.
   */
  public static void setCurrencyType(AddCreditActivity addCreditActivity, CurrencyType currencyType) {
    addCreditActivity.currencyType = currencyType;
  }
}
