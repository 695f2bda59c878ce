package com.ixlelix.android.activity;

import com.ixlelix.repository.UserRepository;

import dx.b_2;

/**
 * Stores a UserRepository in the repository field of EditEmailActivity.
 */
public abstract class EditEmailActivityInjector implements b_2 {
  public static void setRepository(EditEmailActivity editEmailActivity, UserRepository userRepository) {
    editEmailActivity.repository = userRepository;
  }
}
