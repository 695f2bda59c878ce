/*
 * Assigns an ExperimentFlags value to a LoginActivity's experimentManager field through one static
 * helper; nothing else is stored.
 */
package com.ixlelix.android.activity;

import app.analytics.ExperimentFlags;

import dagger.MembersInjector;

public abstract class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  public static void injectExperimentManager(LoginActivity instance,
      ExperimentFlags experimentManager) {
    instance.experimentManager = experimentManager;
  }
}
