package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.UserProfileViewModel;

import dx.b_2;

/**
 * Stores the view model directly in VerificationLinkExpiredActivity.
 */
public abstract class VerificationLinkExpiredActivityInjector implements b_2 {
  public static void setViewModel(VerificationLinkExpiredActivity verificationLinkExpiredActivity, UserProfileViewModel userProfileViewModel) {
    verificationLinkExpiredActivity.viewModel = userProfileViewModel;
  }
}
