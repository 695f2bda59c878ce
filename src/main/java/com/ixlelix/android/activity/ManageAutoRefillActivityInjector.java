package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dx.b_2;

/**
 * Stores the factory in the viewModelFactory field of ManageAutoRefillActivity.
 */
public abstract class ManageAutoRefillActivityInjector implements b_2 {
  public static void setViewModelFactory(ManageAutoRefillActivity manageAutoRefillActivity, ViewModelProvider.Factory factory) {
    manageAutoRefillActivity.viewModelFactory = factory;
  }
}
