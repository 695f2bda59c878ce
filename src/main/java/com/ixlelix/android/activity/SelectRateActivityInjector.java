package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dx.b_2;

/**
 * Stores the factory in the viewModelFactory field of SelectRateActivity.
 */
public abstract class SelectRateActivityInjector implements b_2 {
  public static void setViewModelFactory(SelectRateActivity selectRateActivity, ViewModelProvider.Factory factory) {
    selectRateActivity.viewModelFactory = factory;
  }
}
