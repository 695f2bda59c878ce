/*
 * Dagger member-injection helper storing a UserRepository into RequestResetPasswordActivity's
 * repository field via one static setter.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class RequestResetPasswordActivityInjector implements MembersInjector<RequestResetPasswordActivity> {
  public static void setRepository(RequestResetPasswordActivity requestResetPasswordActivity, UserRepository userRepository) {
    requestResetPasswordActivity.repository = userRepository;
  }
}
