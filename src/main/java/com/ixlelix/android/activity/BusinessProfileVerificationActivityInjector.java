/*
 * Dagger member-injection helper that stores a ViewModelProvider.Factory into
 * BusinessProfileVerificationActivity's factory field through one static setter.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BusinessProfileVerificationActivityInjector implements MembersInjector<BusinessProfileVerificationActivity> {
  public static void setFactory(BusinessProfileVerificationActivity businessProfileVerificationActivity, ViewModelProvider.Factory factory) {
    businessProfileVerificationActivity.factory = factory;
  }
}
