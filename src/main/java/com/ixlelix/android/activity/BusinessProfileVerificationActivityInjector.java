package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dx.b_2;

/**
 * Stores the factory in the factory field of BusinessProfileVerificationActivity.
 */
public abstract class BusinessProfileVerificationActivityInjector implements b_2 {
  public static void setFactory(BusinessProfileVerificationActivity businessProfileVerificationActivity, ViewModelProvider.Factory factory) {
    businessProfileVerificationActivity.factory = factory;
  }
}
