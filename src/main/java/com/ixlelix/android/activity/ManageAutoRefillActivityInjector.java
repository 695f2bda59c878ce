package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Stores the factory in the factory field of ManageAutoRefillActivity.
 */
public abstract class ManageAutoRefillActivityInjector implements MembersInjector<ManageAutoRefillActivity> {
  public static void setViewModelFactory(ManageAutoRefillActivity manageAutoRefillActivity, ViewModelProvider.Factory factory) {
    manageAutoRefillActivity.factory = factory;
  }
}
