package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.MapViewModelFactory;

import dx.b_2;

/**
 * The factory field takes a MapViewModelFactory, not a generic factory.
 */
public abstract class MonthlyNextStepsActivityInjector implements b_2 {
  public static void setViewModelFactory(MonthlyNextStepsActivity monthlyNextStepsActivity, MapViewModelFactory mapViewModelFactory) {
    monthlyNextStepsActivity.viewModelFactory = mapViewModelFactory;
  }
}
