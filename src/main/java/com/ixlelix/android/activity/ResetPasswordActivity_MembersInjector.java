/*
 * Assigns a UserRepository to the repository field of a ResetPasswordActivity through one static
 * helper, holding no state itself.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  public static void injectUserRepository(ResetPasswordActivity instance,
      UserRepository repository) {
    instance.repository = repository;
  }
}
