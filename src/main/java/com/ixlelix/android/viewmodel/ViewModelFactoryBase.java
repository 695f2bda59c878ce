/*
 * Abstract raw Factory with no get() of its own. Its static create builds a new
 * VerifyAccountViewModel directly from three already-resolved dependencies, with no Providers
 * involved.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.repository.AuthRepository;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;

public abstract class ViewModelFactoryBase implements Factory {

  public static VerifyAccountViewModel create(AuthRepository authRepository,
      UserRepository userRepository, EventTracker eventTracker) {
    return new VerifyAccountViewModel(authRepository, userRepository, eventTracker);
  }

}
