/*
 * One static setter stores a view-model factory in the given ManageAutoRefillActivity's factory
 * field, with no checks on the value.
 */
package com.ixlelix.android.ui.wallet;

import di.Injector;

import androidx.lifecycle.ViewModelProvider;

public abstract class ManageAutoRefillActivity_MembersInjector implements Injector {
  public static void injectViewModelFactory(ManageAutoRefillActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
