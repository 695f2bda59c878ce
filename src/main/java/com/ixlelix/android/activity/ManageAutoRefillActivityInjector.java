package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Stores the factory in the viewModelFactory field of ManageAutoRefillActivity.
 */
public abstract class ManageAutoRefillActivityInjector implements MembersInjector<ManageAutoRefillActivity> {
  public static void setViewModelFactory(ManageAutoRefillActivity manageAutoRefillActivity, ViewModelProvider.Factory factory) {
    manageAutoRefillActivity.viewModelFactory = factory;
  }
}
