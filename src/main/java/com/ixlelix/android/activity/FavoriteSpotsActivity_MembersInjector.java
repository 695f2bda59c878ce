/*
 * Assigns a ViewModelProvider.Factory to a FavoriteSpotsActivity's factory field through one
 * static helper; no state is kept here.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class FavoriteSpotsActivity_MembersInjector implements MembersInjector<FavoriteSpotsActivity> {
  public static void injectViewModelFactory(FavoriteSpotsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
