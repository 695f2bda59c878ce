/*
 * Assigns SearchViewModel's appConfig and placeSdkClientManager fields directly after
 * construction; each setter overwrites whatever value its field held.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.util.PlaceSdkClientManager;

import app.config.AppConfig;

public abstract class SearchViewModelInjector implements dagger.MembersInjector {
  public static void setAppConfig(SearchViewModel instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void setPlaceSdkClientManager(SearchViewModel instance,
      PlaceSdkClientManager placeSdkClientManager) {
    instance.placeSdkClientManager = placeSdkClientManager;
  }
}
