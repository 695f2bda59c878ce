/*
 * Dagger member-injection helper: static setters store a ViewModelProvider.Factory and a
 * CurrencyType into AddCreditActivity's fields.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.android.model.CurrencyType;

import dagger.MembersInjector;

public abstract class AddCreditActivityInjector implements MembersInjector<AddCreditActivity> {
  public static void setViewModelFactory(AddCreditActivity addCreditActivity, ViewModelProvider.Factory factory) {
    addCreditActivity.factory = factory;
  }

  public static void setCurrencyType(AddCreditActivity addCreditActivity, CurrencyType currencyType) {
    // The CurrencyType goes into the field userCurrencyType, with no validation or null check.
    addCreditActivity.userCurrencyType = currencyType;
  }
}
