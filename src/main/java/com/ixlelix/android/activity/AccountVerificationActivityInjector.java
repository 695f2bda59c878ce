package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.VerifyEmailViewModel;

import dx.b_2;

/**
 * Stores the view model directly in AccountVerificationActivity.
 */
public abstract class AccountVerificationActivityInjector implements b_2 {
  public static void setVerifyEmailViewModel(AccountVerificationActivity accountVerificationActivity, VerifyEmailViewModel verifyEmailViewModel) {
    accountVerificationActivity.verifyEmailViewModel = verifyEmailViewModel;
  }
}
