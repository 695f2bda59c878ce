package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dx.b_2;

/**
 * Stores the factory in the factory field of BusinessProfileOnboardingActivity.
 */
public abstract class BusinessProfileOnboardingActivityInjector implements b_2 {
  public static void setFactory(BusinessProfileOnboardingActivity businessProfileOnboardingActivity, ViewModelProvider.Factory factory) {
    businessProfileOnboardingActivity.factory = factory;
  }
}
