/*
 * Dagger member-injection helper storing a MapViewModelFactory into MonthlyNextStepsActivity's
 * viewModelFactory field.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.MapViewModelFactory;

import dagger.MembersInjector;

public abstract class MonthlyNextStepsActivityInjector implements MembersInjector<MonthlyNextStepsActivity> {
  /**
   * Takes the concrete MapViewModelFactory type rather than a general ViewModelProvider.Factory.
   */
  public static void setViewModelFactory(MonthlyNextStepsActivity monthlyNextStepsActivity, MapViewModelFactory mapViewModelFactory) {
    monthlyNextStepsActivity.viewModelFactory = mapViewModelFactory;
  }
}
