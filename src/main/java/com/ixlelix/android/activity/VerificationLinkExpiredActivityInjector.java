/*
 * Dagger member-injection helper that gives VerificationLinkExpiredActivity a built
 * UserProfileViewModel through its viewModel field, with no null check.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.UserProfileViewModel;

import dagger.MembersInjector;

public abstract class VerificationLinkExpiredActivityInjector implements MembersInjector<VerificationLinkExpiredActivity> {
  public static void setViewModel(VerificationLinkExpiredActivity verificationLinkExpiredActivity, UserProfileViewModel userProfileViewModel) {
    verificationLinkExpiredActivity.viewModel = userProfileViewModel;
  }
}
