/*
 * Dagger member-injection helper that writes a ViewModelProvider.Factory into
 * BusinessProfileOnboardingActivity's factory field through one static setter, with no null check.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BusinessProfileOnboardingActivityInjector implements MembersInjector<BusinessProfileOnboardingActivity> {
  public static void setFactory(BusinessProfileOnboardingActivity businessProfileOnboardingActivity, ViewModelProvider.Factory factory) {
    businessProfileOnboardingActivity.factory = factory;
  }
}
