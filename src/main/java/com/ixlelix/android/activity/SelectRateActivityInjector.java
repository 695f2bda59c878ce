/*
 * Dagger member-injection helper storing a ViewModelProvider.Factory into SelectRateActivity's
 * viewModelFactory field.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class SelectRateActivityInjector implements MembersInjector<SelectRateActivity> {
  public static void setViewModelFactory(SelectRateActivity selectRateActivity, ViewModelProvider.Factory factory) {
    selectRateActivity.viewModelFactory = factory;
  }
}
