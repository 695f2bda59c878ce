/*
 * Dagger member-injection helper that stores a UserRepository into EditEmailActivity's repository
 * field, unchecked.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class EditEmailActivityInjector implements MembersInjector<EditEmailActivity> {
  public static void setRepository(EditEmailActivity editEmailActivity, UserRepository userRepository) {
    editEmailActivity.repository = userRepository;
  }
}
