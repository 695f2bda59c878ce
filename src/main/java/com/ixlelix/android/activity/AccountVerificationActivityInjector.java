/*
 * Dagger member-injection helper whose one static setter stores a VerifyEmailViewModel into the
 * activity's viewModel field.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.VerifyEmailViewModel;

import dagger.MembersInjector;

public abstract class AccountVerificationActivityInjector implements MembersInjector<AccountVerificationActivity> {
  public static void setVerifyEmailViewModel(AccountVerificationActivity accountVerificationActivity, VerifyEmailViewModel verifyEmailViewModel) {
    // Plain overwrite with no null check.
    accountVerificationActivity.viewModel = verifyEmailViewModel;
  }
}
