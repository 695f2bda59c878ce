package com.ixlelix.android.activity;

import app.config.AppConfig;

import dx.b_2;

/**
 * Stores an AppConfig in the environment field of EnvironmentActivity.
 */
public abstract class QualifiedFieldInjector implements b_2 {
  public static void setEnvironment(EnvironmentActivity environmentActivity, AppConfig appConfig) {
    environmentActivity.environment = appConfig;
  }
}
