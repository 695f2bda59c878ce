package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dx.b_2;

/**
 * Stores a UserRepository in the repository field of RequestResetPasswordActivity.
 */
public abstract class RequestResetPasswordActivityInjector implements b_2 {
  public static void setRepository(RequestResetPasswordActivity requestResetPasswordActivity, UserRepository userRepository) {
    requestResetPasswordActivity.repository = userRepository;
  }
}
