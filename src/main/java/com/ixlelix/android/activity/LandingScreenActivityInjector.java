/*
 * Dagger member-injection helper for LandingScreenActivity with three static setters for an
 * AppConfig, ExperimentFlags and a UserActionViewModel.
 */
package com.ixlelix.android.activity;

import app.analytics.ExperimentFlags;
import app.config.AppConfig;

import com.ixlelix.android.viewmodel.UserActionViewModel;

import dagger.MembersInjector;

public abstract class LandingScreenActivityInjector implements MembersInjector<LandingScreenActivity> {
  public static void setAuthManager(LandingScreenActivity landingScreenActivity, AppConfig appConfig) {
    // setAuthManager fills the appConfig field with the AppConfig.
    landingScreenActivity.appConfig = appConfig;
  }

  public static void setAuthNavigator(LandingScreenActivity landingScreenActivity, ExperimentFlags experimentFlags) {
    // setAuthNavigator fills experimentFlags; these setter names do not match the fields they
    // write.
    landingScreenActivity.experimentFlags = experimentFlags;
  }

  public static void setViewModel(LandingScreenActivity landingScreenActivity, UserActionViewModel userActionViewModel) {
    landingScreenActivity.viewModel = userActionViewModel;
  }
}
