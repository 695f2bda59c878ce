/*
 * Dagger member-injection helper that writes an AppConfig into EnvironmentActivity's environment
 * field with no checks.
 */
package com.ixlelix.android.activity;

import app.config.AppConfig;

import dagger.MembersInjector;

public abstract class QualifiedFieldInjector implements MembersInjector<EnvironmentActivity> {
  public static void setEnvironment(EnvironmentActivity environmentActivity, AppConfig appConfig) {
    environmentActivity.environment = appConfig;
  }
}
