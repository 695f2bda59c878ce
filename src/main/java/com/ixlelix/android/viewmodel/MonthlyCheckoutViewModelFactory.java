/*
 * Builds MonthlyCheckoutViewModel from one ActionHandler. get takes a handler from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import mvi.ActionHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MonthlyCheckoutViewModelFactory implements Factory<MonthlyCheckoutViewModel> {
  private final Provider<ActionHandler> actionHandlerProvider;

  private MonthlyCheckoutViewModelFactory(Provider<ActionHandler> actionHandlerProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
  }

  public static MonthlyCheckoutViewModelFactory create(Provider<ActionHandler> actionHandlerProvider) {
    return new MonthlyCheckoutViewModelFactory(actionHandlerProvider);
  }

  public static MonthlyCheckoutViewModel newInstance(ActionHandler actionHandler) {
    return new MonthlyCheckoutViewModel(actionHandler);
  }

  @Override
  public MonthlyCheckoutViewModel get() {
    // The provider is queried again on every call, so whether view models share a handler depends
    // on that provider's binding.
    return newInstance(actionHandlerProvider.get());
  }
}
